/*
 * Runs the database manager's initialize on the handed-in database each time the callback is
 * invoked, with both flags set to true, and returns Unit.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ReloadTrigger extends LambdaBase implements UnaryCallback {
    protected final DatabaseManager reloader;

    @Override
    public Object invoke(Object arg) {
        this.trigger((Database) arg);
        return Unit.INSTANCE;
    }


    public final void trigger(@NotNull Database db) {
        reloader.initialize(db, true, true);
    }

    public ReloadTrigger(DatabaseManager manager) {
        super(1);
        this.reloader = manager;
    }
}
