package welsara;

/**
 * Writes milliseconds as days, hours, minutes and seconds, in the units {@link DurationParser} reads.
 */
final class DurationFormatter {

    private static final long[] UNIT_MILLIS = {86400000L, 3600000L, 60000L, 1000L};

    private static final char[] UNIT_NAMES = {'d', 'h', 'm', 's'};

    private DurationFormatter() {
    }

    /**
     * @param compact whether the units are written without the style's separator
     */
    public static String format(DurationStyle style, long millis, boolean compact) {
        StringBuilder sb = new StringBuilder();
        long remaining = Math.abs(millis);

        for (int i = 0; i < UNIT_MILLIS.length; i++) {
            long amount = remaining / UNIT_MILLIS[i];
            if (amount > 0L || (i == UNIT_MILLIS.length - 1 && sb.length() == 0)) {
                if (sb.length() > 0 && !compact) {
                    sb.append(style.separator);
                }

                sb.append(amount).append(UNIT_NAMES[i]);
                remaining -= amount * UNIT_MILLIS[i];
            }
        }

        return millis < 0L ? '-' + sb.toString() : sb.toString();
    }

    public static String format(DurationStyle style, long millis, boolean compact, int mask, Object marker) {
        if ((mask & 2) != 0) {
            compact = false;
        }

        return format(style, millis, compact);
    }
}
