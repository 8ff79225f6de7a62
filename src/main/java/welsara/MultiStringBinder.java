package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class MultiStringBinder extends LambdaBase implements UnaryCallback {
    protected final String first;
    protected final String second;

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bindAll((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder bindAll(@NotNull StatementBinder arg) throws SQLException {
        StatementBinder stmt2 = arg;
        String[] ss = new String[] { this.first, this.second };
        for (String s : ss) {
            stmt2.setString(s);
        }

        return stmt2;
    }

    MultiStringBinder(@NotNull String first, @NotNull String second) {
        super(1);
        this.first = first;
        this.second = second;
    }
}
