/*
 * Stores the command source's current target in the supplied database, with the flag passed as
 * false. The precondition check rejects a null target before storeTarget is reached.
 */
package welsara;


import org.jetbrains.annotations.NotNull;

final class SendCommandAction extends LambdaBase implements UnaryCallback {
    protected final CommandSource source;

    @Override
    public Object invoke(Object arg) {
        this.run((Database) arg);
        return Unit.INSTANCE;
    }

    public final void run(@NotNull Database db) {
        final EntryData target = this.source.getTarget();
        Preconditions.checkNotNull(target);
        db.storeTarget(target, false);
    }

    SendCommandAction(CommandSource source) {
        super(1);
        this.source = source;
    }
}
