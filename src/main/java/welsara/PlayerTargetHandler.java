package welsara;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The ban check of a player who has joined, on the database's threads: an active ban of the UUID, else of the IP,
 * alerts staff and reaches the player (unless the player's name was waiting to be unbanned), and sets {@code kicked}.
 */
final class PlayerTargetHandler implements Task {
   private final PlayerJoinListener listener;
   private final Player player;
   private final String uuid;
   private final String ip;
   private final DebugLogger debugLogger;
   private final PunishmentHandler handler;
   private final String name;
   private final BooleanHolder kicked;
   private final DatabaseManager databaseManager;

   @Override
   public Object invoke(Object value) {
      Database database = (Database) value;
      String server = this.databaseManager.getServerName();
      // A ban found with the last flag false wins. The lookup with true runs only when none was
      // found and the player has an IP.
      PunishmentRecord record = database.findByKeyAndFlag(this.uuid, this.ip, PunishmentType.BAN, server, true, false);
      if (record == null && this.ip != null) {
         record = database.findByKeyAndFlag(this.uuid, this.ip, PunishmentType.BAN, server, true, true);
      }

      // The level check comes first so the debug text is not built at lower levels.
      if (this.debugLogger.isLevelEnabled(100)) {
         this.debugLogger.debug(this.name + ' ' + record);
      }

      // With no ban, or a ban lifted because the name was waiting to be unbanned, the player stays
      // and kicked is left untouched.
      if (record == null || this.handler.unbanIfPending(database, record, this.name)) {
         return Unit.INSTANCE;
      }

      // Set before notifying, so kicked is already true even if the notice throws.
      this.kicked.value = true;
      Sender sender = this.databaseManager.context.wrapSender(this.player);
      PlayerJoinListener.accessNotifyJoin(this.listener, database, sender, this.name, this.ip, this.uuid, record, this.handler, this.debugLogger, database);
      return Unit.INSTANCE;
   }

   PlayerTargetHandler(@NotNull PlayerJoinListener listener, @NotNull Player player, @NotNull String uuid, @Nullable String ip, @NotNull DebugLogger debugLogger, @NotNull PunishmentHandler handler, @NotNull String name, @NotNull BooleanHolder kicked, @NotNull DatabaseManager databaseManager) {
      this.listener = listener;
      this.player = player;
      this.uuid = uuid;
      this.ip = ip;
      this.debugLogger = debugLogger;
      this.handler = handler;
      this.name = name;
      this.kicked = kicked;
      this.databaseManager = databaseManager;
   }
}
