package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StatementCloser extends LambdaBase implements UnaryCallback {
    protected static final StatementCloser INSTANCE = new StatementCloser();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.close((StatementBuilder) arg);
    }

    @NotNull
    public final StatementBuilder close(@NotNull StatementBuilder arg) throws SQLException {
        StatementBuilder stmt = arg;
        return stmt.finish();
    }

    StatementCloser() {
        super(1);
    }
}
