package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StringBinderWithHandler extends LambdaBase implements UnaryCallback {
    protected final String first;
    protected final String second;
    protected final BuilderHandler handler;

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bindAll((StatementBuilder) arg);
    }

    @NotNull
    public final StatementBuilder bindAll(@NotNull StatementBuilder arg) throws SQLException {
        StatementBuilder stmt2 = arg;
        String[] ss = new String[] { this.first, this.second };
        for (String s : ss) {
            stmt2.column(s);
        }

        BuilderHandler handler = this.handler;
        handler.accept(stmt2);

        return stmt2;
    }

    StringBinderWithHandler(@NotNull String first, @NotNull String second, @NotNull BuilderHandler handler) {
        super(1);
        this.first = first;
        this.second = second;
        this.handler = handler;
    }
}
