package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Runs a command for a sender on the thread the manager hands it to.
 */
final class ExecuteTask implements Runnable {
    private final Sender sender;
    private final String[] args;
    private final BaseCommand command;
    private final String label;

    ExecuteTask(@NotNull Sender sender, @NotNull String[] args, @NotNull BaseCommand command, @NotNull String label) {
        this.sender = sender;
        // The array is kept, not copied, so changes made to it before run are seen by the command.
        this.args = args;
        this.command = command;
        this.label = label;
    }

    @Override
    public final void run() {
        // This runs on whatever thread calls run.
        this.command.execute(this.sender, this.args, this.label);
    }
}
