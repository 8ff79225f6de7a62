package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One placeholder looked for in a message: the text left without it and what it held.
 */
final class MessagePart {
    private final String name;
    private final String rest;
    private final String content;
    private final boolean match;

    public final String getName() {
        return this.name;
    }

    public final String getRest() {
        return this.rest;
    }

    public final String getContent() {
        return this.content;
    }

    public final boolean isMatch() {
        return this.match;
    }

    public MessagePart(@NotNull String name, @NotNull String rest, @Nullable String content, boolean match) {
        this.name = name;
        this.rest = rest;
        this.content = content;
        this.match = match;
    }

    public MessagePart(String name, String rest, String content, boolean match, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of the mask turns content into null, and bit 8 forces match to false. Mask 12
        // therefore gives a part with no content and no match.
        this(name, rest, (mask & 4) != 0 ? null : content, (mask & 8) != 0 ? false : match);
    }
}
