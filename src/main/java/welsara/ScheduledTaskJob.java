package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

// ScheduledTask's database step: reloads the cached punishments of the online players.
final class ScheduledTaskJob extends LambdaBase implements Task {
    protected final ScheduledTask task;

    @Override
    public Object invoke(Object database) throws SQLException {
        this.reload((Database) database);
        return Unit.INSTANCE;
    }

    /**
     * SQLException is passed on to whoever runs the task.
     */
    public final void reload(@NotNull Database database) throws SQLException {
        this.task.getUserDataModule().loadPlayers(database);
    }

    ScheduledTaskJob(ScheduledTask task) {
        super(1);
        this.task = task;
    }
}
