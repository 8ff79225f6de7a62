package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * The parser's companion: turns the '&' colour codes of a message into chat colours.
 */
final class FallbackParser {

    public final String parse(@NotNull String message) {
        // Every message is coloured with the second argument set to true.
        return Message.colorize(message, true);
    }

    /**
     * The marker is not read; it only gives this constructor a separate signature.
     */
    FallbackParser(DefaultConstructorMarker marker) {
    }
}
