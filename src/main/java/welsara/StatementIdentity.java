package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StatementIdentity extends LambdaBase implements UnaryCallback {
    protected static final StatementIdentity INSTANCE = new StatementIdentity();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.identity((StatementBuilder) arg);
    }

    @NotNull
    public final StatementBuilder identity(@NotNull StatementBuilder arg) throws SQLException {
        StatementBuilder stmt = arg;
        return stmt.finish();
    }

    StatementIdentity() {
        super(1);
    }
}
