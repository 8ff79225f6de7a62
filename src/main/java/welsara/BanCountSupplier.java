/*
 * Counts the ban table of the held database anew on every get call, going through the defaults
 * helper with fixed extra arguments.
 */
package welsara;

final class BanCountSupplier extends LambdaBase implements ValueSupplier {
    protected final Database source;

    @Override
    public final Object get() {
        return DatabaseDefaults.countTable$default(this.source, Table.BANS, null, true, 2, null);
    }

    BanCountSupplier(Database source) {
        super(0);
        this.source = source;
    }
}
