package welsara;

/**
 * Reads durations such as 1d12h, 1d 12h or 30m as milliseconds; a number without a unit is taken as milliseconds.
 */
final class DurationParser {

    static final DurationParser INSTANCE = new DurationParser();

    private DurationParser() {
    }

    /**
     * @return the duration in milliseconds, or {@code defaultValue} if the text is blank or not a duration
     */
    public double parse(String text, double defaultValue) {
        String value = text.trim();
        if (value.isEmpty()) {
            return defaultValue;
        }

        double total = 0.0;
        int start = 0;

        try {
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                // Digits and dots collect into the current number until a unit letter ends it.
                if (Character.isDigit(c) || c == '.') {
                    continue;
                }

                // Only whitespace before a number is skipped, so "1d 12h" parses but "1 2h" gives
                // the default.
                if (Character.isWhitespace(c) && i == start) {
                    start++;
                    continue;
                }

                long unit = unitMillis(c);
                // An unknown letter, or a unit with no number before it as in "1dd", gives the
                // default.
                if (unit == 0L || i == start) {
                    return defaultValue;
                }

                total += Double.parseDouble(value.substring(start, i)) * unit;
                start = i + 1;
            }

            if (start < value.length()) {
                // A trailing number has no unit and counts as milliseconds; e.g. "1h30" is
                // 3600030.
                total += Double.parseDouble(value.substring(start));
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }

        return total;
    }

    private static long unitMillis(char unit) {
        switch (Character.toLowerCase(unit)) {
            case 's':
                return 1000L;
            case 'm':
                return 60000L;
            case 'h':
                return 3600000L;
            case 'd':
                return 86400000L;
            case 'w':
                return 604800000L;
            case 'y':
                // 365 days.
                return 31536000000L;
            default:
                return 0L;
        }
    }
}
