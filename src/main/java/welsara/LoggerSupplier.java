package welsara;

final class LoggerSupplier extends LambdaBase implements ValueSupplier {
    protected final PunishmentHandler handler;

    @Override
    public Object get() {
        return this.lookup();
    }

    /**
     * Looks the debug logger up again on every call; no reference is kept.
     */
    public final DebugLogger lookup() {
        return (DebugLogger) this.handler.context.getService(DebugLogger.class);
    }

    LoggerSupplier(PunishmentHandler handler) {
        super(0);
        this.handler = handler;
    }
}
