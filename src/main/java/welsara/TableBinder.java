/*
 * Binds the player string into a statement binder, then applies the scope condition to the binder
 * that setString returned, and returns that binder.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class TableBinder extends LambdaBase implements UnaryCallback {
    protected final String player;
    protected final ScopeCondition handler;

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bind((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder bind(@NotNull StatementBinder arg) throws SQLException {
        StatementBinder binder = arg;
        StatementBinder bound = binder.setString(this.player);
        ScopeCondition handler = this.handler;
        // The condition runs after the player value is bound, so anything it binds follows the
        // player in the parameter order.
        handler.applyTo(bound);
        return bound;
    }

    TableBinder(@NotNull String player, @NotNull ScopeCondition handler) {
        super(1);
        this.player = player;
        this.handler = handler;
    }
}
