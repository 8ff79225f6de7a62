package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StatementUnwrapper extends LambdaBase implements UnaryCallback {
    protected static final StatementUnwrapper INSTANCE = new StatementUnwrapper();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.unwrap((StatementBuilder) arg);
    }

    @NotNull
    public final StatementBuilder unwrap(@NotNull StatementBuilder arg) throws SQLException {
        StatementBuilder stmt = arg;
        return stmt.finish();
    }

    StatementUnwrapper() {
        super(1);
    }
}
