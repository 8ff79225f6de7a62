/*
 * Turns a table into SQL text by putting a stored string in front of the table's text and
 * appending a second stored string; the output depends only on the table.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class ConstantFormatterAlt extends LambdaBase implements UnaryCallback {
    protected final static ConstantFormatterAlt INSTANCE;
    private static String[] strings;

    @Override
    public Object invoke(Object arg) {
        return this.format((Table) arg);
    }

    @NotNull
    public final SqlText format(@NotNull Table arg) {
        String head = SqlText.create(strings[0] + arg);
        return SqlText.of(SqlText.append(head, strings[1]));
    }

    ConstantFormatterAlt() {
        super(1);
    }

    static {
        // The array is filled before the shared instance is created, so format never reads it
        // while it is still unset.
        initStrings();
        INSTANCE = new ConstantFormatterAlt();
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", 278012525),
                StringCipher.decrypt("",
                -1555492480)};
    }
}
