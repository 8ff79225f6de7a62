package welsara;

final class ServiceLookup2 extends LambdaBase implements ValueSupplier {
    protected final BaseModule plugin;

    @Override
    public Object get() {
        return this.lookup();
    }

    public final DebugLogger lookup() {
        return (DebugLogger)this.plugin.context.getService(DebugLogger.class);
    }

    ServiceLookup2(BaseModule plugin) {
        super(0);
        this.plugin = plugin;
    }
}
