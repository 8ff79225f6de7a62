package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class TableBinder extends LambdaBase implements UnaryCallback {
    protected final String table;
    protected final BuilderHandler handler;

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bindTable((StatementBuilder) arg);
    }

    @NotNull
    public final StatementBuilder bindTable(@NotNull StatementBuilder arg) throws SQLException {
        StatementBuilder stmt2 = arg;
        StatementBuilder bound = stmt2.column(this.table);
        BuilderHandler handler = this.handler;
        handler.accept(bound);
        return bound;
    }

    TableBinder(@NotNull String table, @NotNull BuilderHandler handler) {
        super(1);
        this.table = table;
        this.handler = handler;
    }
}
