package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Turns a record's stored id text into the text shown in messages.
 */
interface StringMapper {
    /**
     * Implementations receive non-null text; whether the result may be null is left to each
     * implementation.
     */
    String map(@NotNull String value);
}
