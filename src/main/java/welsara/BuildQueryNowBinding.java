package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class BuildQueryNowBinding extends LambdaBase implements UnaryCallback {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    protected static final BuildQueryNowBinding INSTANCE = new BuildQueryNowBinding();

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bind((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
        // Returns whatever setNow returns, so calls can be chained.
        return binder.setNow();
    }

    BuildQueryNowBinding() {
        super(1);
    }
}
