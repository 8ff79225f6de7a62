package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class SelectRecordsNowBinding extends LambdaBase implements UnaryCallback {
    /**
     * Stateless, so one instance serves every query.
     */
    protected static final SelectRecordsNowBinding INSTANCE = new SelectRecordsNowBinding();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bind((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
        // Returns the binder so the caller can keep binding.
        return binder.setNow();
    }

    SelectRecordsNowBinding() {
        super(1);
    }
}
