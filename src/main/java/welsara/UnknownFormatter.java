package welsara;

import org.jetbrains.annotations.NotNull;

// A column migration of the startup batch whose statement text is not known: it
// queues no statement.
final class UnknownFormatter extends LambdaBase implements UnaryCallback {
    /**
     * Stateless, so this one shared instance serves every table.
     */
    protected static final UnknownFormatter INSTANCE = new UnknownFormatter();

    @Override
    public Object invoke(Object arg) {
        return this.format((Table) arg);
    }

    @NotNull
    public final SqlText[] format(@NotNull Table arg) {
        // An empty array, so the batch gains no statement from this table.
        return new SqlText[0];
    }

    UnknownFormatter() {
        super(1);
    }
}
