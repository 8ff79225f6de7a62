package welsara;

public class TapeSegmentException extends TapeException {
    private static final long serialVersionUID = 1L;

    public TapeSegmentException() {
        super("there was an error decoding a tape segment");
    }
}
