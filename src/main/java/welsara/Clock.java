package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

// A stopwatch started at the given time (default: now).
final class Clock {
    private final long start;

    public Clock(long start) {
        this.start = start;
    }

    /**
     * Default-argument bridge. When bit 0 of mask is set, no start was given and the current time
     * is used.
     */
    public Clock(long start, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? System.currentTimeMillis() : start);
    }

    public final long getStart() {
        return this.start;
    }

    // Milliseconds since the start.
    public final long elapsed() {
        // Based on wall-clock time, so it can jump or go negative if the system clock changes.
        return System.currentTimeMillis() - this.start;
    }
}
