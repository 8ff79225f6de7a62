package welsara;

import org.jetbrains.annotations.NotNull;

// GuardedTask's database step: tells the sender how many punishments are stored in all tables.
final class GuardTask extends LambdaBase implements Task {
    protected final GuardedTask task;

    @Override
    public Object invoke(Object database) {
        this.count((Database) database);
        return Unit.INSTANCE;
    }

    public final void count(@NotNull Database database) {
        AbstractTask.sendMessage(this.task.getSender(), String.valueOf(database.countAll()));
    }

    GuardTask(GuardedTask task) {
        super(1);
        this.task = task;
    }
}
