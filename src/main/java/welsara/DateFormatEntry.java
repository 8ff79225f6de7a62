package welsara;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

/**
 * A date format and the pattern it was made from, so that a changed pattern can be noticed.
 */
final class DateFormatEntry {
    private final String pattern;
    /**
     * SimpleDateFormat is not thread-safe, so an entry should be used by only one thread at a
     * time.
     */
    private final SimpleDateFormat format;

    public final String getPattern() {
        return this.pattern;
    }

    public final SimpleDateFormat getFormat() {
        return this.format;
    }

    public DateFormatEntry(@NotNull String pattern) {
        this.pattern = pattern;
        this.format = new SimpleDateFormat(pattern);
    }
}
