/*
 * Looks up the punishment handler in the plugin's service context on each get call and casts it;
 * the result is not cached.
 */
package welsara;

final class PunishmentHandlerLookup extends LambdaBase implements ValueSupplier {
    protected final BaseModule plugin;

    @Override
    public Object get() {
        return this.lookup();
    }

    public final PunishmentHandler lookup() {
        return (PunishmentHandler)this.plugin.context.getService(PunishmentHandler.class);
    }

    PunishmentHandlerLookup(BaseModule plugin) {
        super(0);
        this.plugin = plugin;
    }
}
