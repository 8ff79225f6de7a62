/*
 * Builds SQL text for a given table. A stored prefix is joined with the table, then a second part
 * is added that holds the size 32 followed by a closing parenthesis. For a driver type the manager
 * reports as MySQL, the configured collation goes between that parenthesis and the tail. Any other
 * driver type gets a different middle string and no collation. The whole is wrapped through
 * SqlText.of.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class CollatedColumnBuilder extends LambdaBase implements UnaryCallback {
    protected final DriverContext context;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object arg) {
        return this.build((Table) arg);
    }

    @NotNull
    public final SqlText build(@NotNull Table arg) {
        String head = SqlText.create(strings[0] + arg);
        DriverContext it = this.context;

        String temp = strings[1];
        // The size is written just before the closing parenthesis, so a value of 32 yields the
        // text 32) ahead of the tag or the tail.
        int size = 32;
        String tail = strings[2];
        String tag = it.getSettings().getCollation();

        // the collation is only appended for driver types that take one
        return SqlText.of(SqlText.append(head,
                (DatabaseManager.Companion.isMySqlDriver(it.getSettings().getType())
                        ? temp + strings[3] + size + ')' + tag + tail
                        : temp + strings[4] + size + ')' + tail)));
    }

    CollatedColumnBuilder(@NotNull DriverContext context) {
        super(1);
        this.context = context;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", -1904360652),
                StringCipher.decrypt("", 323606947),
                StringCipher.decrypt("", -247684101), StringCipher.decrypt("", 1137027154),
                StringCipher.decrypt("", -1151980115)};
    }
}
