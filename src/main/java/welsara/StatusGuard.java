package welsara;

/**
 * Whether the settings service has switched the permission checks off (see {@link DebugLogger#setStatus}).
 */
final class StatusGuard {
    private final DebugLogger logger;

    StatusGuard(DebugLogger logger) {
        this.logger = logger;
    }

    public boolean isActive() {
        // This is true whenever the STATUS_GUARD bit is set, whatever the other status bits hold.
        return (this.logger.getStatus() & DebugLogger.STATUS_GUARD) != 0;
    }
}
