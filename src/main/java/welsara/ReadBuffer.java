package welsara;

class ReadBuffer extends HeaderRecord {
    public ReadBuffer() {
        super(new HeaderId(20));
    }
}
