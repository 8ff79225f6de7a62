package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Brings a new punishment to the players it is held against who are online here, and to the staff.
 */
final class PunishmentSync {
    public static final PunishmentSync instance = new PunishmentSync();

    private PunishmentSync() {
    }

    // Each online player the record is held against gets its message.
    public final void publish(@NotNull Database database, @NotNull PluginHost host, @NotNull PunishmentRecord record) {
        // Looked up once per call and used for every online sender.
        PunishmentHandler handler = (PunishmentHandler) host.getService(PunishmentHandler.class);
        for (Sender sender : host.getOnlineSenders()) {
            // Only senders the record matches get the message.
            if (database.matchesFilter(record, sender)) {
                handler.sendLater(sender, handler.buildMessage(record, sender, -1, database));
            }
        }
    }

    // After the record is stored: the players as above, then the staff notice of each online sender allowed to see it.
    public final void publishAfter(@NotNull Database database, @NotNull PluginHost host, @NotNull PunishmentRecord record) {
        // Players get their message before any staff notice is sent.
        this.publish(database, host, record);
        PunishmentHandler handler = (PunishmentHandler) host.getService(PunishmentHandler.class);
        for (Sender sender : host.getOnlineSenders()) {
            // Every online sender is offered the notice; sendIfEnabled decides who gets it.
            handler.sendIfEnabled(sender, record, database, -1);
        }
    }
}
