package welsara;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConditionalMessageHandler
implements CommandListener {
    protected final ConfirmableAction owner;
    protected final ListenerRegistry permissions;
    protected final PunishCommandLambda config;
    protected final Database sender;
    private static String[] messages;

    static {
        initStrings();
    }

    ConditionalMessageHandler(ConfirmableAction action, ListenerRegistry registry, PunishCommandLambda lambda, Database database) {
        this.owner = action;
        this.permissions = registry;
        this.config = lambda;
        this.sender = database;
    }

    @Override
    public boolean onCommand(@Nullable Endpoint endpoint, @NotNull InputKind kind, @NotNull String string) {
        if (kind == InputKind.PRIMARY && Preconditions.areEqual((Object) string, (Object) this.owner.getCommand()) && this.permissions.remove((CommandListener) this)) {
            String string2 = this.owner.getCommand();
            String string3 = Message.ACTION_MESSAGE.format(messages[0], string2);
            String string4 = this.owner.getDescription();
            String string5 = StringsKt.replace(string3, messages[1], string4, false);
            AbstractTask.sendMessage(this.config.punishment, (CharSequence) string5);
            this.config.target.confirmOffline((PunishmentRequest) this.owner);
        }
        return true;
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", 1014628718),
                StringDecoder.decode("", 1220702242)};
    }
}
