package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StatementPassthrough extends LambdaBase implements UnaryCallback {
    protected static final StatementPassthrough INSTANCE = new StatementPassthrough();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.pass((StatementBuilder) arg);
    }

    @NotNull
    public final StatementBuilder pass(@NotNull StatementBuilder arg) throws SQLException {
        StatementBuilder stmt = arg;
        return stmt.finish();
    }

    StatementPassthrough() {
        super(1);
    }
}
