package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StatementUnwrapper extends LambdaBase implements UnaryCallback {
    protected static final StatementUnwrapper INSTANCE = new StatementUnwrapper();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.unwrap((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder unwrap(@NotNull StatementBinder arg) throws SQLException {
        StatementBinder stmt = arg;
        return stmt.setNow();
    }

    StatementUnwrapper() {
        super(1);
    }
}
