package welsara;

final class DatabaseManagerLookup extends LambdaBase implements ValueSupplier {
    protected final PunishmentHandler handler;

    @Override
    public Object get() {
        return this.lookup();
    }

    /**
     * Fetched from the handler's context on every call; nothing is kept between calls.
     */
    public final DatabaseManager lookup() {
        return (DatabaseManager) this.handler.context.getService(DatabaseManager.class);
    }

    DatabaseManagerLookup(PunishmentHandler handler) {
        super(0);
        this.handler = handler;
    }
}
