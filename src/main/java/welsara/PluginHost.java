/*
 * Declares what a plugin host supplies to the rest of the code: config files, modules, command
 * handling, console and sender wrappers, listener registration and sync or async task scheduling.
 * Two default methods build on the abstract ones. send reads the current sender from
 * AbstractTask's holder, and getPlatformType returns getMode.
 */
package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

interface PluginHost {
   /**
    * A shared zero-length array; since it has no elements that could change, one instance can
    * serve every caller.
    */
   BaseModule[] EMPTY_MODULES = new BaseModule[0];

   void cancelTasks();

   ResourceFileWriter getConfigFile();

   BaseModule[] createModules();

   void disable();

   boolean addEntry(BaseModule module);

   ModuleScanner getScanner();

   AbstractCommandManager getCommandManager();

   void setCommandManager(AbstractCommandManager commandManager);

   Sender getConsole();

   Sender wrapConsole();

   ResourceFileWriter loadConfigFile();

   File getDataFolder();

   Logger getLogger();

   BaseModule getService(Class type);

   BaseModule[] getModules();

   String getName();

   int getOnlineCount();

   Sender[] getOnlineSenders();

   Map getSenderCache();

   ThreadPoolExecutor getExecutor();

   long getUptime();

   byte getMode();

   String getVersion();

   void enable();

   boolean isEnabled();

   boolean isDebug();

   boolean isStarting();

   ResourceFileWriter loadFile(File file);

   void registerListeners(PluginListener[] listeners);

   boolean registerListenersIfPresent(String className, PluginListener[] listeners);

   void runTask(Runnable task);

   /**
    * delay and period are passed straight to the implementation, and this interface does not fix
    * their unit.
    */
   void runSyncLater(Runnable task, long delay);

   void runAsync(Runnable task);

   void runAsyncLater(Runnable task, long delay);

   void runSync(Runnable task);

   void runAsyncTimer(Runnable task, long delay, long period);

   void runSyncTimer(Runnable task, long delay, long period);

   void extractResource(String name);

   void setOnlinePlayers(OnlinePlayers source);

   void unregisterAllListeners();

   void unregisterListeners(PluginListener[] listeners);

   Sender removeSender(Object value);

   Sender wrapSender(Object value);

   // Sends the text to the sender of the command running on this thread.
   default void send(CharSequence message) {
      Sender sender = (Sender) AbstractTask.getSenderHolder().get();
      // When no sender is set for this thread, the message is dropped without any error.
      if (sender != null) {
         AbstractTask.sendMessage(sender, message);
      }
   }

   // The platform code: 0 Bukkit, 1 BungeeCord, 2 Velocity.
   default byte getPlatformType() {
      return getMode();
   }
}
