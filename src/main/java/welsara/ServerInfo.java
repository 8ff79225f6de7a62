package welsara;

/**
 * What the Bukkit server is: a legacy one is too old for the packet hook.
 */
final class ServerInfo {
    /**
     * This is the only instance, because the constructor is private.
     */
    static final ServerInfo Companion = new ServerInfo();

    private ServerInfo() {
    }

    // old servers have no main-thread check
    public boolean isLegacy() {
        return ServerEnvironment.hasNoPrimaryThread();
    }
}
