package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class DeleteRecordsNowBinding extends LambdaBase implements UnaryCallback {
    /**
     * One shared instance is enough because the binding keeps no state of its own.
     */
    protected static final DeleteRecordsNowBinding INSTANCE = new DeleteRecordsNowBinding();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bind((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
        return binder.setNow();
    }

    DeleteRecordsNowBinding() {
        super(1);
    }
}
