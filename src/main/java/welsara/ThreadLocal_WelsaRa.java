package welsara;

/**
 * Each thread's last read of the online players.
 */
final class ThreadLocal_WelsaRa extends ThreadLocal {
    private final OnlinePlayerSource source;

    ThreadLocal_WelsaRa(OnlinePlayerSource source) {
        this.source = source;
    }

    @Override
    protected Object initialValue() {
        return new CachedPlayers();
    }
}
