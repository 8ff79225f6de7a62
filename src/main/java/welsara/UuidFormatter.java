package welsara;

import java.util.UUID;

/**
 * Writes a UUID as its 32 hexadecimal digits.
 */
final class UuidFormatter {

    static final UuidFormatter INSTANCE = new UuidFormatter();

    private UuidFormatter() {
    }

    public String format(UUID uuid) {
        // UUID.toString is lower-case, so "123e4567-e89b-12d3-a456-426614174000" becomes
        // "123e4567e89b12d3a456426614174000".
        return uuid.toString().replace("-", "");
    }
}
