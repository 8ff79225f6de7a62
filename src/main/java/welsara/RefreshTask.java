package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shortly after a join, shows a player who is still online the message of the mute the cache holds for them.
 */
final class RefreshTask implements Runnable {
    /**
     * Runs on the scheduler; a player who left before it runs is skipped.
     */
    private final PunishmentHandler handler;
    private final String uuid;
    private final String name;
    private final UserDataModule userData;

    @Override
    public void run() {
        Sender player = this.handler.findByUuid(this.uuid);
        if (player == null) {
            return;
        }

        PunishmentRecord record = this.userData.getCachedPlayer(player.getUniqueId(), player.getIpAddress(), player.getServerName());
        if (record != null) {
            // The message is sent from a database task, not from this thread.
            DatabaseManager.submit$default(this.handler.getDatabaseManager(), false, (Task) (database -> {
                // 0, 8 and null select the defaults of the remaining arguments.
                UserDataModule.showMessage(this.userData, player, record, (Database) database, 0, 8, null);
                return Unit.INSTANCE;
            }), 1, null);
        }
    }

    RefreshTask(@NotNull PunishmentHandler handler, @NotNull String uuid, @Nullable String name, @NotNull UserDataModule userData) {
        this.handler = handler;
        this.uuid = uuid;
        this.name = name;
        this.userData = userData;
    }
}
