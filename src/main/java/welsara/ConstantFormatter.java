/*
 * Turns a table into SQL text by putting a stored string in front of the table's text and
 * appending a second stored string; nothing else varies.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class ConstantFormatter extends LambdaBase implements UnaryCallback {
    protected final static ConstantFormatter INSTANCE;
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

    ConstantFormatter() {
        super(1);
    }

    static {
        // The strings are loaded before the shared instance exists, so any use of INSTANCE finds
        // the array already filled.
        initStrings();
        INSTANCE = new ConstantFormatter();
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", -748410707),
                StringCipher.decrypt("",
                2045866351)};
    }
}
