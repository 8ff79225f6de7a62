package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

interface PluginHost {
   BaseModule[] EMPTY_MODULES = new BaseModule[0];

   void shutdown();

   ResourceFileWriter getRepository();

   BaseModule[] getPlayers();

   void reload();

   boolean addEntry(BaseModule module);

   ModuleScanner getConfig();

   AbstractCommandManager getEventBus();

   void setEventBus(AbstractCommandManager eventBus);

   CommandSender2 getStorage();

   CommandSender2 getCache();

   ResourceFileWriter getDatabase();

   File getDataFolder();

   Logger getLogger();

   BaseModule getService(Class type);

   BaseModule[] getCommands();

   String getName();

   int getPriority();

   CommandSender2[] getCommandList();

   Map getSettings();

   ThreadPoolExecutor getExecutor();

   long getUptime();

   byte getMode();

   String getVersion();

   void start();

   boolean isEnabled();

   boolean isDebug();

   boolean isReady();

   ResourceFileWriter loadFile(File file);

   void registerListeners(PluginListener[] listeners);

   boolean registerCommand(String name, PluginListener[] listeners);

   void runTask(Runnable task);

   void runSyncLater(Runnable task, long delay);

   void runAsync(Runnable task);

   void runAsyncLater(Runnable task, long delay);

   void runSync(Runnable task);

   void runAsyncTimer(Runnable task, long delay, long period);

   void runSyncTimer(Runnable task, long delay, long period);

   void log(String message);

   void dispatch(OnlinePlayerSource2 source);

   void stop();

   void unregisterListeners2(PluginListener[] listeners);

   CommandSender2 wrapValue(Object value);

   CommandSender2 unwrapValue(Object value);

   // Sends the text to the sender of the command running on this thread.
   default void send(CharSequence message) {
      CommandSender2 sender = (CommandSender2) AbstractTask.getSenderHolder().get();
      if (sender != null) {
         AbstractTask.sendMessage(sender, message);
      }
   }

   // The platform code: 0 Bukkit, 1 BungeeCord, 2 Velocity.
   default byte getPlatformType() {
      return getMode();
   }
}
