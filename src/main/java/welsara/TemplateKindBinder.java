/*
 * Binds the template's kind as one byte parameter and returns what setByte returns, so further
 * steps can chain. The kind is read from the template on each call.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class TemplateKindBinder extends LambdaBase implements UnaryCallback {
    protected final PunishmentTemplate provider;

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bind((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder bind(@NotNull StatementBinder arg) throws SQLException {
        return arg.setByte(provider.getKind());
    }

    TemplateKindBinder(@NotNull PunishmentTemplate provider) {
        super(1);
        this.provider = provider;
    }
}
