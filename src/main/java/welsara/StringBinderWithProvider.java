/*
 * Binds a UUID and an IP string in that order, then the template's kind as a byte. It returns
 * whatever setByte returns, so the call can be chained.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StringBinderWithProvider extends LambdaBase implements UnaryCallback {
    protected final String uuid;
    protected final String ip;
    protected final PunishmentTemplate provider;

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bindAll((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder bindAll(@NotNull StatementBinder arg) throws SQLException {
        StatementBinder binder = arg;
        // setString takes no position, so this array order puts the UUID before the IP; swapping
        // them would bind each value to the other's parameter.
        String[] values = new String[] { this.uuid, this.ip };
        for (String value : values) {
            binder.setString(value);
        }

        PunishmentTemplate provider = this.provider;
        return binder.setByte(provider.getKind());
    }

    StringBinderWithProvider(@NotNull String uuid, @NotNull String ip, @NotNull PunishmentTemplate provider) {
        super(1);
        this.uuid = uuid;
        this.ip = ip;
        this.provider = provider;
    }
}
