package welsara;

final class ConstructorMarker {
    private ConstructorMarker() {
    }

    public ConstructorMarker(DefaultArgs defaultArgs) {
        this();
    }
}
