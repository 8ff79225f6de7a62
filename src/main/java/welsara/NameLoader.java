/*
 * Runs a stored query on the database and writes the first column of its first row into the shared
 * string holder. The caller reads that holder once the callback has run.
 */
package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class NameLoader extends LambdaBase implements UnaryCallback {
    protected final StringHolder target;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object arg) throws SQLException {
        this.load((Database) arg);
        return Unit.INSTANCE;
    }


    public final void load(@NotNull Database db) throws SQLException {
        StringHolder target = this.target;
        ResultSet rs = db.query((CharSequence) strings[0]);
        String ret;
        // An empty result or a failure while reading the column both give null.
        if (rs.next()) {
            try {
                ret = rs.getString(1);
            } catch (SQLException e) {
                ret = null;
            }
        } else {
            ret = null;
        }
        // A missing or unreadable value is replaced here by a stored default, so null from the
        // query is never written to the holder.
        String name = (ret != null) ? ret : strings[1];
        target.value = name;
    }

    public NameLoader(StringHolder target) {
        super(1);
        this.target = target;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("",
                27978566), StringCipher.decrypt("", -324779232)};
    }
}
