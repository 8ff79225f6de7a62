package welsara;

import org.jetbrains.annotations.NotNull;

public final class LiteException extends RuntimeException {
    private static String[] defaultMessages;

    public LiteException(@NotNull String message) {
        super(message);
    }

    // Bit 0 of the mask selects the default message.
    public LiteException(String message, int mask, Marker marker) {
        this((mask & 1) != 0 ? (defaultMessages[0]) : message);
    }

    public LiteException() {
        this(null, 1, null);
    }

    static {
        defaultMessages = new String[]{Decoder.decode("", -1002110746)};
    }
}
