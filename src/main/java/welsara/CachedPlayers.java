package welsara;

import java.lang.ref.SoftReference;

/**
 * One thread's last read of the online players and when it was made.
 */
final class CachedPlayers {
    /**
     * Starts with nothing referenced and time 0. The soft reference may be cleared under memory
     * pressure, so readers must expect null.
     */
    SoftReference ref = new SoftReference(null);
    long time;
}
