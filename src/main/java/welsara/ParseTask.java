package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The database body of ParseCommand: the player's other accounts, found through EntryResolver.
 */
final class ParseTask extends LambdaBase implements UnaryCallback {
    protected final ParseCommand command;
    protected final String name;
    protected final CommandSender2 sender;
    protected final int limit;

    @Override
    public Object invoke(Object arg) {
        this.resolve((Database) arg);
        return Unit.INSTANCE;
    }

    public final void resolve(@NotNull Database db) {
        EntryResolver resolver = new EntryResolver(this.command, this.name, db, this.sender, false, this.limit).resolve();
        if (resolver.isFailed() || !resolver.hasMatch()) {
            AbstractTask.messageSink.throwUnchecked(Message.TARGET_NOT_FOUND);
            throw new DisabledException();
        }
        PunishmentUtilsKt.setMessageContext(this.command, resolver.getSummary());
    }

    ParseTask(ParseCommand command, String name, CommandSender2 sender, int limit) {
        super(1);
        this.command = command;
        this.name = name;
        this.sender = sender;
        this.limit = limit;
    }
}
