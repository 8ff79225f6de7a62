/*
 * Checks that the plugin is enabled, then hands a PunishmentCountAction bound to this task to the
 * database manager with a false flag.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class PunishmentCountTask extends AbstractTask {
    public PunishmentCountTask(@NotNull PluginHost plugin) {
        super(plugin);
    }

    private static String[] encodedStrings;

    static {
        initStrings();
    }

    @Override
    public void run() {
        if (!this.getContext().isEnabled()) {
            AbstractTask.messageSink.throwUnchecked(Message.DISABLED);
            // The explicit throw keeps this branch from ever reaching submit, whatever
            // throwUnchecked does.
            throw new KotlinNothingValueException();
        }
        this.getDatabaseManager().submit(false, new PunishmentCountAction(this));
    }

    private static final void initStrings() {
        encodedStrings = new String[]{
                StringDecoder.decode("", 762774181)
        };
    }
}
