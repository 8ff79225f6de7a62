/*
 * An unchecked exception whose message either comes from the caller or is the single default
 * message decoded when the class is initialised.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class IdCodeException extends RuntimeException {
    private static String[] defaultMessages;

    public IdCodeException(@NotNull String message) {
        super(message);
    }

    // Bit 0 of the mask selects the default message.
    public IdCodeException(String message, int mask, DefaultConstructorMarker marker) {
        // With mask 1 the passed message is ignored in favour of defaultMessages[0].
        this((mask & 1) != 0 ? (defaultMessages[0]) : message);
    }

    public IdCodeException() {
        // The null message is never used, because mask 1 selects the default.
        this(null, 1, null);
    }

    static {
        defaultMessages = new String[]{Decoder.decode("", -1002110746)};
    }
}
