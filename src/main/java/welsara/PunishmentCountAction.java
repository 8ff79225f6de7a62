package welsara;

import org.jetbrains.annotations.NotNull;

// PunishmentCountTask's database step: tells the sender how many punishments are stored in all tables.
final class PunishmentCountAction extends LambdaBase implements Task {
    protected final PunishmentCountTask task;

    @Override
    public Object invoke(Object database) {
        this.count((Database) database);
        return Unit.INSTANCE;
    }

    public final void count(@NotNull Database database) {
        // The total is sent as a bare number, with no message around it.
        AbstractTask.sendMessage(this.task.getSender(), String.valueOf(database.countAll()));
    }

    PunishmentCountAction(PunishmentCountTask task) {
        super(1);
        this.task = task;
    }
}
