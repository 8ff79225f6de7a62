package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The database body of AltsCommand: the player's other accounts, found through EntryResolver.
 */
final class AltsTask extends LambdaBase implements UnaryCallback {
    protected final AltsCommand command;
    protected final String name;
    protected final Sender sender;
    protected final int limit;

    @Override
    public Object invoke(Object arg) {
        // Called with the database by the executor; the result is always Unit.
        this.resolve((Database) arg);
        return Unit.INSTANCE;
    }

    public final void resolve(@NotNull Database db) {
        EntryResolver resolver = new EntryResolver(this.command, this.name, db, this.sender, false, this.limit).resolve();
        // Both an unresolved name and a resolved player with no ban report TARGET_NOT_FOUND. The
        // throw after it keeps the summary step from running.
        if (resolver.isFailed() || !resolver.hasBanned()) {
            AbstractTask.messageSink.throwUnchecked(Message.TARGET_NOT_FOUND);
            throw new KotlinNothingValueException();
        }
        // On success the resolver's summary becomes the command's message context.
        PunishmentUtilsKt.setMessageContext(this.command, resolver.getSummary());
    }

    AltsTask(AltsCommand command, String name, Sender sender, int limit) {
        super(1);
        this.command = command;
        this.name = name;
        this.sender = sender;
        this.limit = limit;
    }
}
