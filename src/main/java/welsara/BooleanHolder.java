package welsara;

import java.io.Serializable;

/**
 * Holds a single boolean value.
 */
public final class BooleanHolder implements Serializable {
    /**
     * The value held by this {@link BooleanHolder} instance.
     */
    protected boolean value;

    /**
     * Returns a {@code String} representation of the held value.
     *
     * @return current value represented as {@link String}
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
