package welsara;

/**
 * Stand-in for the hidden-string decoder: it hands back the text it is given, unchanged.
 */
final class GzStringDecoder {
    private GzStringDecoder() {
    }

    static String decode(String text, int key) {
        // The text is returned as given, and the key is ignored.
        return text;
    }
}
