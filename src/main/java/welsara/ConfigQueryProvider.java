package welsara;

final class ConfigQueryProvider extends LambdaBase implements ValueSupplier {
    protected final Database source;

    @Override
    public final Object get() {
        return QueryHelper.fetch$default(this.source, Column.PRIMARY, (Object)null, true, 2, (Object)null);
    }

    ConfigQueryProvider(Database source) {
        super(0);
        this.source = source;
    }
}
