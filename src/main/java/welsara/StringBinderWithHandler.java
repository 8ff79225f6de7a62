/*
 * Binds two strings in order into a statement binder, then lets the scope condition apply itself
 * to the same binder, and returns that binder for chaining.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StringBinderWithHandler extends LambdaBase implements UnaryCallback {
    protected final String first;
    protected final String second;
    protected final ScopeCondition handler;

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bindAll((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder bindAll(@NotNull StatementBinder arg) throws SQLException {
        String[] ss = new String[] { this.first, this.second };
        for (String s : ss) {
            arg.setString(s);
        }

        // The condition runs after both strings are bound, so whatever it binds comes after them
        // in the statement's parameter order.
        this.handler.applyTo(arg);

        return arg;
    }

    StringBinderWithHandler(@NotNull String first, @NotNull String second, @NotNull ScopeCondition handler) {
        super(1);
        this.first = first;
        this.second = second;
        this.handler = handler;
    }
}
