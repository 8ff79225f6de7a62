package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StringBinderWithProvider extends LambdaBase implements UnaryCallback {
    protected final String first;
    protected final String second;
    protected final ValueProvider provider;

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bindAll((StatementBuilder) arg);
    }

    @NotNull
    public final StatementBuilder bindAll(@NotNull StatementBuilder arg) throws SQLException {
        StatementBuilder stmt2 = arg;
        String[] ss = new String[] { this.first, this.second };
        for (String s : ss) {
            stmt2.column(s);
        }

        ValueProvider provider = this.provider;
        return stmt2.add(provider.provide());
    }

    StringBinderWithProvider(@NotNull String first, @NotNull String second, @NotNull ValueProvider provider) {
        super(1);
        this.first = first;
        this.second = second;
        this.provider = provider;
    }
}
