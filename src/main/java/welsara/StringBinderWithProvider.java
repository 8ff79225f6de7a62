package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StringBinderWithProvider extends LambdaBase implements UnaryCallback {
    protected final String first;
    protected final String second;
    protected final PunishmentTemplate provider;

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

        PunishmentTemplate provider = this.provider;
        return stmt2.setByte(provider.getKind());
    }

    StringBinderWithProvider(@NotNull String first, @NotNull String second, @NotNull PunishmentTemplate provider) {
        super(1);
        this.first = first;
        this.second = second;
        this.provider = provider;
    }
}
