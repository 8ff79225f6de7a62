package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads the active mute of a player who joins into the mute cache, on the database's threads.
 */
final class MuteCacheLoadTask extends AbstractTask {
    private final String name;
    private final String uuid;
    private final String ip;
    private final String server;

    @Override
    public void run() {
        DatabaseManager.submit$default(this.getDatabaseManager(), false, (Task) (database -> {
            // The first lookup passes false as the last flag. It is repeated with true only when
            // nothing was found and an IP is known.
            PunishmentRecord record = ((Database) database).findByKeyAndFlag(this.uuid, this.ip, PunishmentType.MUTE, this.server, true, false);
            if (record == null && this.ip != null) {
                record = ((Database) database).findByKeyAndFlag(this.uuid, this.ip, PunishmentType.MUTE, this.server, true, true);
            }

            if (record != null) {
                // Cached under the uuid, even when the match came from the second lookup.
                this.getUserDataModule().cachePlayer(this.uuid, record);
            }

            return Unit.INSTANCE;
        }), 1, null);
    }

    public MuteCacheLoadTask(@NotNull PluginHost plugin, @Nullable String name, @NotNull String uuid, @Nullable String ip, @Nullable String server) {
        super(plugin);
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
        this.server = server;
    }
}
