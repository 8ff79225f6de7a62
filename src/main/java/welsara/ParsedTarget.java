package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * A command target as typed: 0 a player name, 1 a UUID, 2 an IP address.
 */
final class ParsedTarget {
    private final byte type;
    private final String value;

    /**
     * type is not checked to be 0, 1 or 2.
     */
    public ParsedTarget(byte type, @NotNull String value) {
        this.type = type;
        this.value = value;
    }

    public final byte getType() {
        return this.type;
    }
}
