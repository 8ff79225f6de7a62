package welsara;

final class ServiceLookup2 extends LambdaBase implements ValueSupplier {
    protected final PluginModule plugin;

    @Override
    public Object get() {
        return this.lookup();
    }

    public final DebugLogger lookup() {
        return (DebugLogger)this.plugin.services.get(DebugLogger.class);
    }

    ServiceLookup2(PluginModule plugin) {
        super(0);
        this.plugin = plugin;
    }
}
