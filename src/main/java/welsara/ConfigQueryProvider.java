package welsara;

final class ConfigQueryProvider extends LambdaBase implements ValueSupplier {
    protected final Database source;

    @Override
    public final Object get() {
        return DatabaseDefaults.countTable$default(this.source, Table.BANS, (String)null, true, 2, (Object)null);
    }

    ConfigQueryProvider(Database source) {
        super(0);
        this.source = source;
    }
}
