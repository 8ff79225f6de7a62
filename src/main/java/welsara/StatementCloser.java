package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StatementCloser extends LambdaBase implements UnaryCallback {
    protected static final StatementCloser INSTANCE = new StatementCloser();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.close((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder close(@NotNull StatementBinder arg) throws SQLException {
        StatementBinder stmt = arg;
        return stmt.setNow();
    }

    StatementCloser() {
        super(1);
    }
}
