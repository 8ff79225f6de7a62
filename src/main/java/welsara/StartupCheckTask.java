/*
 * Checks at startup that the command manager holds more than 8 handlers, and that the scanner
 * creates more than one BaseDatabaseImporter from the plugin. If either check fails, it throws
 * IllegalArgumentException with a fixed message. When both pass, it submits a TimestampLogger
 * built from this task to the plugin's DatabaseManager service.
 */
package welsara;

final class StartupCheckTask implements Runnable {
   private static String[] strings;
   protected final DebugLogger settings;
   protected final PluginHost plugin;
   protected final PunishmentHandler handler;

   @Override
   public final void run() {
      if ((this.plugin.getCommandManager().getHandlers().size() > 8) == false) {
         throw new IllegalArgumentException(strings[0].toString());
      } else {
         // Importer instances are only created once the handler check has passed, and a count of
         // exactly one still fails.
         if ((this.plugin.getScanner().createInstances(BaseDatabaseImporter.class, new Class[]{PluginHost.class}, new Object[]{this.plugin}).size() > 1) == false) {
            throw new IllegalArgumentException(strings[1].toString());
         } else {
            DatabaseManager.submit$default((DatabaseManager) this.plugin.getService(DatabaseManager.class), false, new TimestampLogger(this), 1, null);
         }
      }
   }

   StartupCheckTask(DebugLogger settings, PluginHost plugin, PunishmentHandler handler) {
      this.settings = settings;
      this.plugin = plugin;
      this.handler = handler;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 2093464209), StringDecoder.decode("", 1667070793)};
   }

   static {
      initStrings();
   }
}
