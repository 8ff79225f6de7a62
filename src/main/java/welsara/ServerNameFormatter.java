/*
 * Builds SQL text for a table from stored pieces. The head joins a stored prefix with the table.
 * The tail starts with a stored string and ends with a literal formatted from the byte -1. The
 * configured driver type decides which middle part sits between them.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class ServerNameFormatter extends LambdaBase implements UnaryCallback {
    protected final DriverContext context;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object arg) {
        return this.format((Table) arg);
    }

    @NotNull
    public final SqlText format(@NotNull Table arg) {
        String head = SqlText.create(strings[0] + arg);

        String msg = strings[1];
        String tail = strings[2] + LiteralFormatter.format((byte) -1);
        String type = this.context.getSettings().getType();

        // two driver types take the short form, any other one inserts the extra setting
        boolean shortForm;
        // The hash only narrows the candidates, and equals confirms the match, since two different
        // strings can share a hash code; a type whose hash matches but whose text differs falls
        // into the long form.
        switch (type.hashCode()) {
            case 3274:
                shortForm = type.equals(strings[3]);
                break;
            case 106616951:
                shortForm = type.equals(strings[4]);
                break;
            default:
                shortForm = false;
        }
        String ret;
        if (shortForm) {
            ret = msg + strings[5] + tail;
        } else {
            // In the long form, the configured charset sits between two stored strings, ahead of
            // the shared tail.
            ret = msg + strings[6] + this.context.getSettings().getCharset() + strings[7] + tail;
        }
        return SqlText.of(SqlText.append(head, ret));
    }

    ServerNameFormatter(DriverContext context) {
        super(1);
        this.context = context;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", 908441596),
                StringCipher.decrypt("", 78965660),
                StringCipher.decrypt("", -71854146),
                StringCipher.decrypt("", -527788358), StringCipher.decrypt("", 122642916),
                StringCipher.decrypt("",
                299692361), StringCipher.decrypt("", -609401939),
                StringCipher.decrypt("", 570722641)};
    }
}
