package welsara;

import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A database for a forked host example, given to the plug-in's pool through HikariCP's configuration file: a
 * query on the table of bans (or mutes) whose first value is the banned (or muted) UUID finds one active,
 * permanent row; any other finds nothing, and updates change nothing. The plug-in's column names are hidden
 * (all the empty name), so the row answers its first text column, the target UUID (readRecord reads it first),
 * and blank for the other texts.
 */
public class AnsweringDataSource implements DataSource {
    private String banned = "";
    private String muted = "";

    public void setBanned(String banned) {
        this.banned = banned;
    }

    public void setMuted(String muted) {
        this.muted = muted;
    }

    @Override
    public Connection getConnection() {
        // Every statement-making call yields a scripted statement; isValid answers true so the
        // pool keeps the connection; anything else gets a zero.
        return proxy(Connection.class, (p, m, a) -> m.getName().startsWith("prepare") || m.getName().equals("createStatement")
                ? statement(a == null ? "" : String.valueOf(a[0])) : m.getName().equals("isValid") ? (Object) true : zero(m.getReturnType()));
    }

    private PreparedStatement statement(String sql) {
        // Holds the value bound to parameter 1, the only one the answer compares.
        Object[] first = new Object[1];
        return proxy(PreparedStatement.class, (p, m, a) -> {
            // Only two-argument setters at index 1 count, e.g. setString(1, uuid).
            if (m.getName().startsWith("set") && a != null && a.length == 2 && Integer.valueOf(1).equals(a[0])) {
                first[0] = a[1];
            }
            if (m.getName().equals("executeQuery") || m.getName().equals("getResultSet")) {
                // The table is judged from the SQL text; while the target is empty, every query
                // finds nothing.
                String target = sql.contains(Table.BANS.toString()) ? this.banned : sql.contains(Table.MUTES.toString()) ? this.muted : "";
                // A null UUID gives a result set with no rows.
                return row(!target.isEmpty() && target.equals(first[0]) ? target : null);
            }
            return m.getName().equals("execute") ? (Object) true : zero(m.getReturnType());
        });
    }

    private static ResultSet row(String uuid) {
        // reads[0] counts calls of next, reads[1] calls of getString.
        int[] reads = new int[2];
        return proxy(ResultSet.class, (p, m, a) -> {
            switch (m.getName()) {
                case "next":
                    // One row at most: true on the first next only.
                    return uuid != null && reads[0]++ == 0;
                case "getString":
                    // Only the first getString answers the UUID, whatever column it names; later
                    // ones get blank.
                    return reads[1]++ == 0 ? uuid : "";
                case "getBoolean":
                    return true;
                default:
                    return zero(m.getReturnType());
            }
        });
    }

    private static Object zero(Class<?> type) {
        // Primitive returns need a boxed zero, since a proxy handler returning null for a
        // primitive makes the call throw NullPointerException.
        return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L
                : type == byte.class ? (Object) (byte) 0 : type == int[].class ? new int[0] : null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        // equals, hashCode and toString are answered by identity here, so pools and collections
        // can hold the proxies.
        return (T) Proxy.newProxyInstance(AnsweringDataSource.class.getClassLoader(), new Class[]{type}, (p, m, a) ->
                m.getName().equals("equals") ? (Object) (p == a[0]) : m.getName().equals("hashCode") ? (Object) System.identityHashCode(p)
                        : m.getName().equals("toString") ? type.getSimpleName() : handler.invoke(p, m, a));
    }

    @Override
    public Connection getConnection(String user, String password) {
        return this.getConnection();
    }

    @Override
    public PrintWriter getLogWriter() {
        return null;
    }

    @Override
    public void setLogWriter(PrintWriter out) {
    }

    @Override
    public void setLoginTimeout(int seconds) {
    }

    @Override
    public int getLoginTimeout() {
        return 0;
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getGlobal();
    }

    @Override
    public <T> T unwrap(Class<T> type) {
        return null;
    }

    @Override
    public boolean isWrapperFor(Class<?> type) {
        return false;
    }
}
