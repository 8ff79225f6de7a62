/*
 * Binds two stored strings, first and then second, into a statement binder and returns the same
 * binder so further steps can chain on it.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class MultiStringBinder extends LambdaBase implements UnaryCallback {
    protected final String first;
    protected final String second;

    @Override
    public Object invoke(Object binder) throws SQLException {
        return this.bindAll((StatementBinder) binder);
    }

    @NotNull
    public final StatementBinder bindAll(@NotNull StatementBinder binder) throws SQLException {
        // The setString calls take no index, so the order of this array decides which value each
        // call binds.
        String[] values = new String[] { this.first, this.second };
        for (String value : values) {
            binder.setString(value);
        }

        return binder;
    }

    MultiStringBinder(@NotNull String first, @NotNull String second) {
        super(1);
        this.first = first;
        this.second = second;
    }
}
