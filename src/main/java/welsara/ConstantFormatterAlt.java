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
    public final MessageTemplate format(@NotNull Table arg) {
        Table e = arg;
        String head = MessageTemplate.create(strings[0] + e);
        return MessageTemplate.of(MessageTemplate.append(head, (CharSequence) strings[1]));
    }

    ConstantFormatterAlt() {
        super(1);
    }

    static {
        initStrings();
        ConstantFormatterAlt instance = new ConstantFormatterAlt();
        INSTANCE = instance;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", 278012525),
                StringCipher.decrypt("",
                -1555492480)};
    }
}
