package welsara;

import org.jetbrains.annotations.NotNull;

// Runs on a fresh database connection: stores the difference between the database clock and the local clock.
final class DatabaseTask extends LambdaBase implements Task {
    protected final DatabaseManager manager;

    @Override
    public Object invoke(Object database) {
        this.sync((Database) database);
        return Unit.INSTANCE;
    }

    public final void sync(@NotNull Database database) {
        // A positive offset means the database clock is ahead; e.g. database 1000, local 900
        // stores 100.
        this.manager.setTimeOffset(database.getCurrentTime() - System.currentTimeMillis());
    }

    DatabaseTask(DatabaseManager manager) {
        super(1);
        this.manager = manager;
    }
}
