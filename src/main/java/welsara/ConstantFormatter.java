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
    public final MessageTemplate format(@NotNull Table arg) {
        Table e = arg;
        String head = MessageTemplate.create(strings[0] + e);

        return MessageTemplate.of(MessageTemplate.append(head, (CharSequence) strings[1]));
    }

    ConstantFormatter() {
        super(1);
    }

    static {
        initStrings();
        ConstantFormatter instance = new ConstantFormatter();
        INSTANCE = instance;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", -748410707),
                StringCipher.decrypt("",
                2045866351)};
    }
}
