package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StatementIdentity extends LambdaBase implements UnaryCallback {
    protected static final StatementIdentity INSTANCE = new StatementIdentity();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.identity((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder identity(@NotNull StatementBinder arg) throws SQLException {
        StatementBinder stmt = arg;
        return stmt.setNow();
    }

    StatementIdentity() {
        super(1);
    }
}
