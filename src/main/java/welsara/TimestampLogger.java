/*
 * Logs a timestamp read from the database. A stored query is run, a timestamp column named by a
 * stored string is read from its first row, and two info lines go to the task's plugin logger. The
 * first line carries the raw epoch milliseconds. The second shows that time formatted by the
 * task's handler, next to the formatted current time.
 */
package welsara;


import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.jetbrains.annotations.NotNull;

final class TimestampLogger extends LambdaBase implements UnaryCallback {
    protected final StartupCheckTask task;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object arg) throws SQLException {
        this.logTimestamp((Database) arg);
        return Unit.INSTANCE;
    }


    public final void logTimestamp(@NotNull Database db) throws SQLException {
        ResultSet rs = db.query(strings[0]);
        // Only the first row is read, so the column value comes from that row.
        rs.next();
        Timestamp ts = rs.getTimestamp(strings[1]);
        StringBuilder builder = new StringBuilder().append(strings[2]);
        // A null timestamp is stopped by this check before getTime is called on it for either log
        // line.
        Preconditions.checkNotNullValue(ts, strings[3]);
        String line = builder.append(ts.getTime()).toString();
        this.task.plugin.getLogger().info(line);
        String line2 = new StringBuilder().append(strings[4]).append(this.task.handler.formatDate(ts.getTime(), true))
                .append(strings[5]).append(this.task.handler.formatNow(true)).toString();
        this.task.plugin.getLogger().info(line2);
    }

    TimestampLogger(@NotNull StartupCheckTask task) {
        super(1);
        this.task = task;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("",
                -1244415685), StringCipher.decrypt("", -1219245350), StringCipher.decrypt("", -70070323),
                StringCipher.decrypt("", -825959432), StringCipher.decrypt("", 628399151),
                StringCipher.decrypt("", 1100492921)};
    }
}
