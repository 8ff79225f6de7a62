/*
 * Fetches the debug logger from the module's service context on each get call and casts the
 * result; nothing is kept between calls.
 */
package welsara;

final class DebugLoggerLookup extends LambdaBase implements ValueSupplier {
    protected final BaseModule module;

    @Override
    public Object get() {
        return this.lookup();
    }

    public final DebugLogger lookup() {
        return (DebugLogger)this.module.context.getService(DebugLogger.class);
    }

    DebugLoggerLookup(BaseModule module) {
        super(0);
        this.module = module;
    }
}
