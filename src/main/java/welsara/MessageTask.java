package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Delivers a message: to a sender (later, on the host's main thread), to a muted player about the mute that
 * blocked them, or as the refusal text of a login event once the text is known.
 */
final class MessageTask implements Runnable, Task {
    private final PunishmentHandler handler;
    private final PluginHost plugin;
    private final Sender sender;
    private final PunishmentRecord record;
    private final Object event;
    private final CharSequence message;

    @Override
    public void run() {
        // With a record, the task re-queues itself on the database. Otherwise it sends the message
        // directly to the sender. The event form does nothing in run().
        if (this.record != null) {
            // This same object is the queued Task, so invoke() later runs with the Database as its
            // argument.
            DatabaseManager.submit$default((DatabaseManager) this.plugin.getService(DatabaseManager.class), false, this, 1, null);
        } else if (this.sender != null) {
            AbstractTask.sendMessage(this.sender, this.message);
        }
    }

    @Override
    public Object invoke(Object value) {
        // With a record, the text is built for the given database and sent only if a sender was
        // captured. Without a record, the event's login is refused with the stored message.
        if (this.record != null) {
            Sender player = this.sender;
            PunishmentHandler handler = (PunishmentHandler) this.plugin.getService(PunishmentHandler.class);
            if (player != null) {
                AbstractTask.sendMessage(player, handler.buildMessage(this.record, player, -1, (Database) value));
            }
        } else {
            HostBridge.instance.disallowLogin(this.event, this.message);
        }

        return Unit.INSTANCE;
    }

    MessageTask(@NotNull PunishmentHandler handler, @NotNull Sender sender, @NotNull CharSequence message) {
        this(handler, handler.context, sender, null, null, message);
    }

    MessageTask(@NotNull PluginHost plugin, @NotNull PunishmentRecord record, @NotNull CharSequence message) {
        // The sender is read from the holder when the task is created, not when it runs.
        this(null, plugin, (Sender) AbstractTask.getSenderHolder().get(), record, null, message);
    }

    MessageTask(@NotNull Object event, @NotNull CharSequence message) {
        this(null, null, null, null, event, message);
    }

    private MessageTask(PunishmentHandler handler, PluginHost plugin, Sender sender, PunishmentRecord record, Object event, CharSequence message) {
        this.handler = handler;
        this.plugin = plugin;
        this.sender = sender;
        this.record = record;
        this.event = event;
        this.message = message;
    }
}
