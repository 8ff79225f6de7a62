package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Sends a staff notice about a player to everyone it concerns but that player, on the database's threads.
 */
final class BroadcastTask extends AbstractTask {
    private final String name;
    private final CharSequence message;
    private final boolean notify;

    @Override
    public void run() {
        // The online list is read when the database task runs, not when this task is built.
        DatabaseManager.submit$default(this.getDatabaseManager(), false, (Task) (database -> {
            Sender player = null;
            for (Sender sender : this.getContext().getOnlineSenders()) {
                // Matches a name ignoring case or an exact UUID string; the first match wins. A
                // null name matches no sender.
                if (sender.getName().equalsIgnoreCase(this.name) || sender.getUniqueIdString().equals(this.name)) {
                    player = sender;
                    break;
                }
            }

            this.getPunishmentHandler().sendMessage((Database) database, this.message, null, null, null, this.notify, player);
            return Unit.INSTANCE;
        }), 1, null);
    }

    public BroadcastTask(@NotNull PluginHost plugin, @Nullable String name, @NotNull CharSequence message, boolean notify) {
        super(plugin);
        this.name = name;
        this.message = message;
        this.notify = notify;
    }
}
