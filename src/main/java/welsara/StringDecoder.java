package welsara;

/**
 * Stand-in for the hidden-string decoder: it hands back the text it is given, unchanged.
 */
final class StringDecoder {
    private StringDecoder() {
    }

    /**
     * Both methods ignore the key and return the text argument itself.
     */
    static String decode(String text, int key) {
        return text;
    }

    static String a(String text, int key) {
        return text;
    }
}
