package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class UpdateRecordNowBinding extends LambdaBase implements UnaryCallback {
    /**
     * Stateless, so one shared instance binds for every statement.
     */
    protected static final UpdateRecordNowBinding INSTANCE = new UpdateRecordNowBinding();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bind((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
        // Returns what setNow returns, so calls can chain on the binder.
        return binder.setNow();
    }

    UpdateRecordNowBinding() {
        super(1);
    }
}
