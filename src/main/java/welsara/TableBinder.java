package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class TableBinder extends LambdaBase implements UnaryCallback {
    protected final String table;
    protected final ScopeCondition handler;

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bindTable((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder bindTable(@NotNull StatementBinder arg) throws SQLException {
        StatementBinder stmt2 = arg;
        StatementBinder bound = stmt2.setString(this.table);
        ScopeCondition handler = this.handler;
        handler.applyTo(bound);
        return bound;
    }

    TableBinder(@NotNull String table, @NotNull ScopeCondition handler) {
        super(1);
        this.table = table;
        this.handler = handler;
    }
}
