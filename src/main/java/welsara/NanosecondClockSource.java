/*
 * Time helpers over System.nanoTime readings: elapsed methods subtract a stored reading from the
 * current one, range methods subtract two given readings, and plusMillis shifts a reading forward.
 */
package welsara;

import java.util.concurrent.TimeUnit;

/**
 * Clock source backed by {@link System#nanoTime()}.
 */
class NanosecondClockSource implements ClockSource {
    @Override
    public long currentNanos() {
        return System.nanoTime();
    }

    @Override
    public long toMillis(long value) {
        // Truncates to whole milliseconds, e.g. 2,500,000 ns elapsed gives 2.
        long period = System.nanoTime() - value;
        return TimeUnit.NANOSECONDS.toMillis(period);
    }

    @Override
    public long toMillisRange(long value, long max) {
        long period = max - value;
        return TimeUnit.NANOSECONDS.toMillis(period);
    }

    @Override
    public long toMicros(long producedAt) {
        return TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - producedAt);
    }

    @Override
    public long difference(long value, long max) {
        // Raw nanosecond difference with no unit conversion, unlike toMillisRange.
        return max - value;
    }

    @Override
    public long plusMillis(long value, long millis) {
        // Example: value 1,000 with millis 3 gives 3,001,000.
        value += TimeUnit.MILLISECONDS.toNanos(millis);
        return value;
    }
}
