/*
 * Decides at startup whether the plugin is hooked and, if so, installs the chat packet listeners.
 * The hooked flag is set only when the config enables the hook and ClassLookup finds the class
 * named by the first string entry. A hooked legacy server only gets a warning. Otherwise a
 * ChatPacketListener and a ChatCommandPacketListener are each added as packet listeners and then
 * registered together with the plugin. Any Throwable is caught, so a failure never escapes run.
 */
package welsara;

import java.util.Arrays;
import java.util.logging.Logger;

final class StartupTask implements Runnable {
   protected final BukkitLifecycle plugin;
   protected final PluginConfig config;
   protected final Logger logger;
   protected final PluginHost context;

   @Override
   public final void run() {
      try {
         // isHookEnabled is tested first, so the class lookup never runs when the hook is
         // disabled.
         this.plugin.setHooked(this.config.isHookEnabled() && ClassLookup.Companion.exists(StartupTask.strings[0]));
         if (this.plugin.isHooked() && ServerInfo.Companion.isLegacy()) {
            this.logger.warning(StartupTask.strings[1]);
         } else if (this.plugin.isHooked()) {
            Object[] handlers = {new ChatPacketListener(this.context), new ChatCommandPacketListener(this.context)};
            for (Object handler : handlers) {
               PacketListenerUtils.addListener(this.plugin, handler);
            }
            BukkitLifecycle.registerAll(this.plugin, Arrays.copyOf(handlers, handlers.length));
         }
      } catch (Throwable error) {
         // This warning is logged for every failure, before the check that decides whether the
         // full error is reported too.
         this.logger.warning(StartupTask.strings[2]);
         // missing classes are only reported in debug mode
         if ((!(error instanceof LinkageError) && !(error instanceof ReflectiveOperationException)) || this.plugin.isDebug()) {
            this.plugin.error(error);
         }
      }

   }

   StartupTask(BukkitLifecycle plugin, PluginConfig config, Logger logger, PluginHost context) {
      this.plugin = plugin;
      this.config = config;
      this.logger = logger;
      this.context = context;
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", 1869823474),
            StringCipher.decode("", 1896498090),
            StringCipher.decode("", -354624044)};
   }
}
