package welsara;

final class PunishmentHandlerLookup extends LambdaBase implements ValueSupplier {
    protected final ServiceModule plugin;

    @Override
    public Object get() {
        return this.lookup();
    }

    public final PunishmentHandler lookup() {
        return (PunishmentHandler)this.plugin.services.get(PunishmentHandler.class);
    }

    PunishmentHandlerLookup(ServiceModule plugin) {
        super(0);
        this.plugin = plugin;
    }
}
