package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Records a player's name, UUID and IP address in the name history, on the database's threads.
 */
final class SyncTask extends AbstractTask {
    private final String name;
    private final String uuid;
    private final String ip;

    @Override
    public void run() {
        // The name and IP may be null, and they reach logUpdate unchanged.
        DatabaseManager.submit$default(this.getDatabaseManager(), false, (Task) (database -> {
            ((Database) database).logUpdate(this.name, this.uuid, this.ip, true, true);
            return Unit.INSTANCE;
        }), 1, null);
    }

    public SyncTask(@NotNull PluginHost plugin, @Nullable String name, @NotNull String uuid, @Nullable String ip) {
        super(plugin);
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
    }

    /**
     * The server argument is accepted and dropped, so this form writes the same row as the
     * four-argument one.
     */
    public SyncTask(@NotNull PluginHost plugin, @Nullable String name, @NotNull String uuid, @Nullable String ip, @Nullable String server) {
        this(plugin, name, uuid, ip);
    }
}
