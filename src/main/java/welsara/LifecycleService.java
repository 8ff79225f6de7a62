/*
 * Runs the plugin's start and stop sequences and holds the state they share: the modules, the
 * console sender, the config resources, a cache and an optional thread pool. start records the
 * start time, sets running and enabling, loads resources and modules, registers the public API
 * providers and finally sets ready. stop reverses this: it reloads each module, unregisters
 * listeners, cancels tasks and shuts down the executor. The enabling flag blocks stop while start
 * runs, and start calls stop first when already running.
 */
package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

class LifecycleService {
   private final PluginHost plugin;
   /**
    * Stays empty until loadModules runs; getModule and stop iterate whatever array is here.
    */
   protected BaseModule[] modules = PluginHost.EMPTY_MODULES;
   protected AbstractCommandManager commandManager;
   protected OnlinePlayers senderSource;
   /**
    * Emptied on every stop and by trimCache.
    */
   protected Map cache = new ConcurrentHashMap<>();
   protected long startTime;
   protected StartupReporter reporter;
   protected ModuleScanner scanner;
   protected Sender console;
   protected ResourceFileWriter resources;
   protected ThreadPoolExecutor executor;
   protected AtomicBoolean running = new AtomicBoolean(false);
   protected AtomicBoolean enabling = new AtomicBoolean(false);
   protected AtomicBoolean stopping = new AtomicBoolean(false);
   protected boolean ready;
   private static String[] strings = new String[]{StringDecoder.decode("", 1471345012), StringDecoder.decode("", 1941462407),
           StringDecoder.decode("", 1425556332),
           StringDecoder.decode("", -892447429), StringDecoder.decode("", 2128949362),
           StringDecoder.decode("", -524956620), StringDecoder.decode("", -254156336)};

   public LifecycleService(PluginHost plugin) {
      this.plugin = plugin;
      this.reporter = new StartupReporter(plugin);
      this.scanner = new ModuleScanner(plugin);
   }

   /**
    * Needs the exact runtime class, so a subclass of type does not match; returns null when no
    * module matches.
    */
   public BaseModule getModule(Class type) {
      for (BaseModule module : this.modules) {
         if (module.getClass() == type) {
            return module;
         }
      }

      return null;
   }

   public void start() {
      try {
         // When start is called again while running, stop runs here before enabling is set, so
         // stop's guard does not block this call.
         if (this.running.get()) {
            this.plugin.getLogger().warning(strings[0]);
            this.stop();
         }

         this.startTime = System.currentTimeMillis();
         ServiceLocator.INSTANCE.setPlugin(this.plugin);
         this.running.set(true);
         this.enabling.set(true);
         this.console = this.plugin.wrapConsole();

         // A failure to extract this resource is only printed, and startup goes on.
         try {
            this.plugin.extractResource(strings[1]);
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.resources = this.plugin.loadConfigFile();
         this.loadModules();
         // the public API's providers: typed names into targets (the punish commands use it) and entry ids
         welsara.api.PlayerProvider.set(new PlayerNameProvider(this.plugin));
         welsara.api.RandomID.set(new RandomIdConverter(this.plugin));
         this.plugin.getLogger().info(this.enabledMessage());
         this.reporter.report(false);
         this.ready = true;
      } finally {
         this.enabling.set(false);
      }

   }

   public @NotNull ThreadFactoryBuilder createThreadFactoryBuilder() {
      return new ThreadFactoryBuilder().setNameFormat(this.plugin.getName() + strings[2]);
   }

   /**
    * modules receives createModules' result, while init is called on each entry of the array that
    * getModules returns.
    */
   public void loadModules() {
      this.modules = this.plugin.createModules();
      BaseModule[] commands = this.plugin.getModules();

      for (BaseModule item : commands) {
         item.init();
      }

   }

   public void stop() {
      // A stop requested during start is refused with a severe log entry, and no state changes.
      if (this.enabling.get()) {
         this.plugin.getLogger().severe(strings[3]);
         return;
      }

      this.stopping.set(true);
      this.running.set(false);
      this.ready = false;
      BaseModule[] modules = this.modules;

      for (BaseModule item : modules) {
         item.reload();
      }

      this.plugin.unregisterAllListeners();
      this.plugin.cancelTasks();
      this.resources = null;
      this.cache.clear();
      ThreadPoolExecutor exec = this.executor;
      if (exec != null) {
         try {
            exec.shutdown();
            // Waits at most two seconds; shutdown does not interrupt tasks still running after
            // that. An interrupt while waiting is printed and the rest of stop goes on.
            exec.awaitTermination(2L, TimeUnit.SECONDS);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      this.plugin.getLogger().info(this.disabledMessage());
      this.console = null;
      this.executor = null;
      this.stopping.set(false);
   }

   public Sender[] getSenders() {
      OnlinePlayers source = this.senderSource;
      if (source != null) {
         return source.getPlayers();
      }
      // Until a player source is set, this gives the shared empty array and the count below gives
      // 0.
      return Sender.EMPTY;
   }

   public int getSenderCount() {
      OnlinePlayers source = this.senderSource;
      if (source != null) {
         return source.getPlayerCount();
      }
      return 0;
   }

   public BaseModule[] createModules() {
      return ComponentCollector.collectMatching(this.plugin);
   }

   /**
    * Registers the hooks only when className can be loaded, returning true; if the class is
    * missing, nothing is registered and false is returned.
    */
   public boolean hookIfPresent(String className, PluginListener[] hooks) {
      try {
         Class.forName(className);
         this.plugin.registerListeners(hooks);
         return true;
      } catch (ClassNotFoundException e) {
         return false;
      }
   }

   /**
    * Counted from startTime, which stays 0 until the first start, so before that this returns the
    * current epoch time.
    */
   public long getUptime() {
      return System.currentTimeMillis() - this.startTime;
   }

   public String disabledMessage() {
      return 'v' + this.plugin.getVersion() + strings[4];
   }

   public String enabledMessage() {
      return 'v' + this.plugin.getVersion() + strings[5] + this.plugin.getUptime() + strings[6];
   }

   public ThreadPoolExecutor createExecutor(ThreadFactoryBuilder factory) {
      // With zero core threads, no real maximum and a SynchronousQueue, each task goes to an idle
      // thread or to a new one at once, and idle threads end after 1000 seconds. The pool is
      // stored so stop can shut it down.
      return this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 1000L, TimeUnit.SECONDS, new SynchronousQueue(), factory.build());
   }

   public void trimCache() {
      int size = this.cache.size();
      // Clears only when the size is a multiple of 32 and above the player count plus 4: with 10
      // players online, a size of 32 clears (32 > 14) but 33 does not. An empty cache is never
      // cleared, since 0 > 4 is false.
      if (size % 32 == 0 && size > this.getSenderCount() + 4) {
         this.cache.clear();
      }

   }
}
