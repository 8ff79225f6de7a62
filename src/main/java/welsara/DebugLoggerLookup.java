package welsara;

final class DebugLoggerLookup extends LambdaBase implements ValueSupplier {
    protected final ServiceModule plugin;

    @Override
    public Object get() {
        return this.lookup();
    }

    public final DebugLogger lookup() {
        return (DebugLogger)this.plugin.services.get(DebugLogger.class);
    }

    DebugLoggerLookup(ServiceModule plugin) {
        super(0);
        this.plugin = plugin;
    }
}
