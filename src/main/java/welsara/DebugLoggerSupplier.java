/*
 * Asks the plugin's service context for the debug logger every time get runs, casting the service
 * to that type without storing it.
 */
package welsara;

final class DebugLoggerSupplier extends LambdaBase implements ValueSupplier {
    protected final BaseModule plugin;

    @Override
    public Object get() {
        return this.lookup();
    }

    public final DebugLogger lookup() {
        return (DebugLogger)this.plugin.context.getService(DebugLogger.class);
    }

    DebugLoggerSupplier(BaseModule plugin) {
        super(0);
        this.plugin = plugin;
    }
}
