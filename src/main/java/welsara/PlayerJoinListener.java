/*
 * On each player join, looks up the database, punishment and debug services, collects the player's
 * name, IP and UUID, and submits a PlayerTargetHandler to the database manager along with a shared
 * kicked flag. The same data then goes to the punishment handler's execute. notifyJoin, reached
 * through accessNotifyJoin, sends the alert and the per-sender message for a punishment record.
 */
package welsara;


import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

public final class PlayerJoinListener implements PluginListener, Listener {
   private final PluginHost plugin;
   private static String[] strings = new String[]{StringDecoder.decode("", 1360030531)};

   @EventHandler
   public final void onPlayerJoin(@NotNull PlayerJoinEvent event) {
      Player player = event.getPlayer();
      DatabaseManager databaseManager = (DatabaseManager) this.plugin.getService(DatabaseManager.class);
      PunishmentHandler punishmentHandler = (PunishmentHandler) this.plugin.getService(PunishmentHandler.class);
      DebugLogger debugLogger = (DebugLogger) this.plugin.getService(DebugLogger.class);
      String name = BukkitBridge.INSTANCE.getPlayerName(player);
      InetSocketAddress socketAddress = player.getAddress();
      InetAddress address;
      String ip;
      // ip stays null when the player has no socket address or when that address has no resolved
      // InetAddress.
      if (socketAddress != null && (address = socketAddress.getAddress()) != null) {
         ip = address.getHostAddress();
      } else {
         ip = null;
      }

      String uuid = player.getUniqueId().toString();
      // kicked is shared with the submitted task and read right after submit, so execute sees true
      // only if the task has already set it by then.
      BooleanHolder kicked = new BooleanHolder();
      kicked.value = false;
      databaseManager.submit(new PlayerTargetHandler(this, player, uuid, ip, debugLogger, punishmentHandler, name, kicked, databaseManager));
      punishmentHandler.execute(name, ip, uuid, databaseManager.getServerName(), kicked.value);
   }

   // Broadcasts the alert when enabled, then always sends the built message to the sender.
   private final void notifyJoin(Database database, Sender sender, String name, String ip, String uuid, PunishmentRecord record, PunishmentHandler handler, DebugLogger debugLogger, Database templateSource) {
      try {
         // The alert is broadcast only when the config allows it: the alert template is filled
         // from the record, filtered for the sender, and the placeholder strings[0] is replaced by
         // the IP.
         if (debugLogger.getConfig().shouldBroadcast()) {
            handler.broadcast(name, (CharSequence) Placeholders.replace(database.applyFilter(database.applyRecord((CharSequence) Message.ALERT_TEMPLATE, record), sender),
                    new CharSequence[]{(CharSequence) strings[0], (CharSequence) ip}), true);
         }
      } finally {
         // This runs in finally, so the sender gets the built message even when the broadcast
         // throws; record must not be null here.
         Preconditions.checkNotNull(record);
         handler.sendTo(sender, handler.buildTemplate(record, ip, name, uuid, null, -1, templateSource));
      }

   }

   public PlayerJoinListener(@NotNull PluginHost plugin) {
      this.plugin = plugin;
   }

   /**
    * Static entry point that lets other classes reach the private notifyJoin.
    */
   public static final void accessNotifyJoin(PlayerJoinListener listener, Database database, Sender sender, String name, String ip, String uuid, PunishmentRecord record, PunishmentHandler handler, DebugLogger debugLogger, Database templateSource) {
      listener.notifyJoin(database, sender, name, ip, uuid, record, handler, debugLogger, templateSource);
   }
}
