/*
 * Task that checks two permissions when feedback is on, requires at least two arguments and then
 * submits a NameHistoryAction built from this task to the database manager.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class NameHistoryTask extends AbstractTask {
    private final String[] args;
    private final boolean sendFeedback;
    private static String[] messages;

    static {
        initStrings();
    }

    public final String[] getArgs() {
        return this.args;
    }

    @Override
    public void run() {
        // Permission checks run only when the task was created with sendFeedback set.
        if (this.sendFeedback) {
            PunishmentUtilsKt.checkPermissions(this, new String[]{messages[0], messages[1]});
        }

        if (this.args.length < 2) {
            // With one or zero arguments the sink raises the not-enough-arguments message, and the
            // explicit throw after it makes sure run never goes on to submit.
            AbstractTask.messageSink.throwUnchecked(Message.NOT_ENOUGH_ARGUMENTS);
            throw new KotlinNothingValueException();
        } else {
            this.getDatabaseManager().submit(false, new NameHistoryAction(this));
        }
    }

    public NameHistoryTask(@NotNull String[] args, @NotNull PluginHost plugin, boolean sendFeedback) {
        super(plugin);
        this.args = args;
        this.sendFeedback = sendFeedback;
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("",
                -1931978911),
                StringDecoder.decode("", 542366124)};
    }
}
