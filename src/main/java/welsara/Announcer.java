package welsara;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Announces punishment changes to the staff allowed to see them, optionally after a delay in ticks.
 */
final class Announcer extends BaseModule {

    @Override
    public void init() {
    }

    /**
     * The delay is in ticks. The handler is fetched when the task runs, not when announce is
     * called.
     */
    public final void announce(@NotNull PunishmentAction action, @NotNull Database database, @NotNull CharSequence text, long delay) {
        Runnable task = () -> {
            PunishmentHandler handler = (PunishmentHandler) this.context.getService(PunishmentHandler.class);
            PunishmentHandler.sendMessage(handler, database, text, action.name().toLowerCase(Locale.ENGLISH), null, null, true, null, 60, null);
        };
        // A positive delay schedules on the main thread; zero or less runs at once on the caller's
        // thread.
        if (delay > 0L) {
            this.context.runSyncLater(task, delay);
        } else {
            task.run();
        }
    }

    public static void announce$default(Announcer announcer, PunishmentAction action, Database database, CharSequence text, long delay, int mask, @Nullable Object marker) {
        // Bit 8 marks the fourth argument as omitted, so the announcement is immediate.
        if ((mask & 8) != 0) {
            delay = 0L;
        }
        announcer.announce(action, database, text, delay);
    }

    public Announcer(@NotNull PluginHost context) {
        super(context);
    }
}
