/*
 * Sends a StatementBinder to one of the DatabaseManager run methods, chosen by the leading text of
 * its SQL. The manager is fetched from the service locator on every call. The session overloads
 * first pass the query through Task.invoke and route the result. count runs an update and always
 * closes the binder afterwards.
 */
package welsara;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import java.io.Closeable;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class QueryRouter {
    public static final ResultSet route(@NotNull StatementBinder query) {
        ResultSet result;
        DatabaseManager databaseHandler = (DatabaseManager) ServiceLocator.INSTANCE.getPlugin().getService(DatabaseManager.class);
        // A null SQL takes the same runDefault path as SQL that matches none of the known
        // prefixes.
        if (query.getSql() == null) {
            result = databaseHandler.runDefault(query);
        } else if (StringsKt.startsWith(query.getSql(), strings[0], false)) {
            result = databaseHandler.runQuery(query);
        } else if (StringsKt.startsWith(query.getSql(), strings[1], false) || StringsKt.startsWith(query.getSql(), strings[2], false) || StringsKt.startsWith(query.getSql(), strings[3], false) || StringsKt.startsWith(query.getSql(), strings[4], false) || StringsKt.startsWith(query.getSql(), strings[5], false)) {
            result = databaseHandler.runStatement(query);
        } else {
            result = databaseHandler.runDefault(query);
        }
        return result;
    }

    public static final ResultSet route(@NotNull StatementBinder query, @NotNull Task session) throws IOException, SQLException {
        // The session's result is cast back to StatementBinder, so invoke must return one or a
        // ClassCastException follows.
        return route((StatementBinder) session.invoke(query));
    }

    /**
     * Always uses runQuery, whatever the SQL text, unlike route.
     */
    public static final ResultSet lookup(@NotNull StatementBinder query) {
        DatabaseManager databaseHandler = (DatabaseManager) ServiceLocator.INSTANCE.getPlugin().getService(DatabaseManager.class);
        return databaseHandler.runQuery(query);
    }

    public static final ResultSet lookup(@NotNull StatementBinder query, @NotNull Task session) throws IOException, SQLException {
        return lookup((StatementBinder) session.invoke(query));
    }

    // Runs the query and closes it afterwards
    public static final int count(@NotNull StatementBinder query) throws IOException {
        DatabaseManager databaseHandler = (DatabaseManager) ServiceLocator.INSTANCE.getPlugin().getService(DatabaseManager.class);
        // The binder must also implement Closeable, or this cast fails before the update runs.
        Closeable closeable = (Closeable) query;
        Throwable cause = null;
        try {
            return databaseHandler.runUpdate(query);
        } catch (Throwable t) {
            cause = t;
            throw t;
        } finally {
            // Closes the binder on success and on failure; when the update threw, a failure while
            // closing is attached to that exception as suppressed rather than replacing it.
            CloseableKt.closeFinally(closeable, cause);
        }
    }

    private static String[] strings;

    private static void initStrings() {
        strings = new String[]{StringVault.decode("", -873063202),
                StringVault.decode("", -1096251929),
                StringVault.decode("", 1427414738),
                StringVault.decode("", -1155236128),
                StringVault.decode("", 2025267747),
                StringVault.decode("", -1603398816)};
    }

    static {
        initStrings();
    }
}
