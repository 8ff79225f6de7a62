package welsara;

/**
 * Each thread's last read of the online players.
 */
final class CachedPlayersThreadLocal extends ThreadLocal {
    private final OnlinePlayerSource source;

    CachedPlayersThreadLocal(OnlinePlayerSource source) {
        this.source = source;
    }

    @Override
    protected Object initialValue() {
        // Each thread gets its own fresh entry on first use. Entries are never shared between
        // threads.
        return new CachedPlayers();
    }
}
