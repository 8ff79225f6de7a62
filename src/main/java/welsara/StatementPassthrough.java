package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StatementPassthrough extends LambdaBase implements UnaryCallback {
    protected static final StatementPassthrough INSTANCE = new StatementPassthrough();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.pass((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder pass(@NotNull StatementBinder arg) throws SQLException {
        StatementBinder stmt = arg;
        return stmt.setNow();
    }

    StatementPassthrough() {
        super(1);
    }
}
