/*
 * Adapts the plugin core to a Velocity proxy. The proxy initialize and shutdown events start and
 * stop the LifecycleService, which owns the modules, the sender cache, the executor and the
 * running flags. Scheduling calls convert ticks to 50 ms steps on the proxy scheduler and keep the
 * task handles in a synchronized list so they can be pruned and cancelled. Immediate tasks go to
 * the lifecycle's thread pool. Command sources are wrapped as cached Sender objects keyed by
 * player username, or by a fixed string for non-players.
 */
package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.inject.Inject;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.scheduler.ScheduledTask;
import com.velocitypowered.api.scheduler.TaskStatus;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.slf4j.Logger;

@Plugin(id = "welsara", name = "WelsaRa", version = "2.15.1", url = "https://plugins.example/welsara/", description = "Lightweight banning plugin with full UUID support.", authors = {
        "Alex Example"})
class VelocityPlugin implements PluginHost {
    private final LifecycleService lifecycle;
    private final ProxyServer proxy;
    private final LoggerAdapter pluginLogger;
    private final Path dataDirectory;
    // Holds the handles of tasks scheduled through the proxy scheduler. Bulk operations also lock
    // the list, so a forEach followed by clear cannot interleave with an add from another thread.
    private final List scheduledTasks;
    // Filled once in the static block before any instance exists. getName, getVersion, the config
    // file name and the sender keys all index into this array.
    private static String[] strings;

    static {
        initStrings();
    }

    @Inject
    public VelocityPlugin(ProxyServer proxyServer, Logger logger, @DataDirectory Path dataDirectory) {
        this.lifecycle = new LifecycleService(this);
        this.scheduledTasks = Collections.synchronizedList(new ArrayList());
        this.proxy = proxyServer;
        // getName() can be called here because strings was already filled during class
        // initialization.
        this.pluginLogger = new LoggerAdapter(logger, this.getName());
        this.dataDirectory = dataDirectory;
    }

    @Subscribe
    public void onProxyInitialize(ProxyInitializeEvent proxyInitializeEvent) {
        this.enable();
    }

    @Subscribe
    public void onProxyShutdown(ProxyShutdownEvent proxyShutdownEvent) {
        this.disable();
    }

    // Prunes finished handles first, then cancels the remaining ones and empties the list under
    // one lock, so no handle is added between the cancel and the clear.
    @Override
    public void cancelTasks() {
        this.removeFinishedTasks();
        synchronized (this.scheduledTasks) {
            this.scheduledTasks.forEach((Consumer<ScheduledTask>) ScheduledTask::cancel);
            this.scheduledTasks.clear();
        }
    }

    @Override
    public ResourceFileWriter getConfigFile() {
        return this.lifecycle.resources;
    }

    @Override
    public BaseModule[] createModules() {
        return this.lifecycle.createModules();
    }

    @Override
    public void disable() {
        this.lifecycle.stop();
    }

    // A module is accepted only when its isEnabled is true. An accepted module also becomes the
    // online-player source or the command manager if it implements that type, and one module may
    // fill both roles.
    @Override
    public boolean addEntry(BaseModule baseModule) {
        boolean matches = baseModule.isEnabled();
        if (matches) {
            if (baseModule instanceof OnlinePlayers) {
                this.setOnlinePlayers((OnlinePlayers) baseModule);
            }
            if (baseModule instanceof AbstractCommandManager) {
                this.setCommandManager((AbstractCommandManager) baseModule);
            }
        }
        return matches;
    }

    @Override
    public ModuleScanner getScanner() {
        return this.lifecycle.scanner;
    }

    @Override
    public AbstractCommandManager getCommandManager() {
        return this.lifecycle.commandManager;
    }

    @Override
    public void setCommandManager(AbstractCommandManager commandManager) {
        this.lifecycle.commandManager = commandManager;
    }

    @Override
    public Sender getConsole() {
        return this.lifecycle.console;
    }

    @Override
    public Sender wrapConsole() {
        return this.wrapSender(this.proxy.getConsoleCommandSource());
    }

    @Override
    public ResourceFileWriter loadConfigFile() {
        // The config file name is strings[0], resolved inside the data directory.
        return this.loadFile(new File(this.getDataFolder(), strings[0]));
    }

    @Override
    public File getDataFolder() {
        return this.dataDirectory.toFile();
    }

    @Override
    public java.util.logging.Logger getLogger() {
        return this.pluginLogger;
    }

    @Override
    public BaseModule getService(Class clazz) {
        return this.lifecycle.getModule(clazz);
    }

    @Override
    public BaseModule[] getModules() {
        return this.lifecycle.modules;
    }

    @Override
    public String getName() {
        return strings[1];
    }

    @Override
    public int getOnlineCount() {
        return this.lifecycle.getSenderCount();
    }

    @Override
    public Sender[] getOnlineSenders() {
        return this.lifecycle.getSenders();
    }

    @Override
    public Map getSenderCache() {
        return this.lifecycle.cache;
    }

    // Reuses the lifecycle's executor while it exists and is not shut down. If the lifecycle is
    // not running, the same null or shut-down executor is returned. Otherwise a fresh executor is
    // built from createThreadFactoryBuilder through createExecutor.
    @Override
    public ThreadPoolExecutor getExecutor() {
        ThreadPoolExecutor threadPoolExecutor = this.lifecycle.executor;
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            return threadPoolExecutor;
        }
        if (!this.lifecycle.running.get()) {
            return threadPoolExecutor;
        }
        ThreadFactoryBuilder threadFactoryBuilder = this.lifecycle.createThreadFactoryBuilder();
        return this.lifecycle.createExecutor(threadFactoryBuilder);
    }

    @Override
    public long getUptime() {
        return this.lifecycle.getUptime();
    }

    // Mode 2 makes the mode-0 and mode-1 lifecycles report isEnabled false, so addEntry rejects
    // them on this host.
    @Override
    public byte getMode() {
        return 2;
    }

    @Override
    public String getVersion() {
        return strings[2];
    }

    // HostBridge.instance is set before lifecycle.start(), so it is already in place during
    // startup.
    @Override
    public void enable() {
        HostBridge.instance = VelocityBridge.INSTANCE;
        this.lifecycle.start();
    }

    @Override
    public boolean isEnabled() {
        return this.lifecycle.running.get();
    }

    @Override
    public boolean isDebug() {
        return this.lifecycle.running.get();
    }

    // Reads the enabling flag, which is separate from the running flag that isEnabled reports.
    @Override
    public boolean isStarting() {
        return this.lifecycle.enabling.get();
    }

    @Override
    public ResourceFileWriter loadFile(File file) {
        return new DefaultComponent(this).load(file);
    }

    // Each listener is registered with the proxy event manager under this plugin instance, which
    // is the key unregisterAllListeners later removes by.
    @Override
    public void registerListeners(PluginListener[] listeners) {
        for (PluginListener listener : listeners) {
            this.proxy.getEventManager().register(this, listener);
        }
    }

    @Override
    public boolean registerListenersIfPresent(String className, PluginListener[] listeners) {
        return this.lifecycle.hookIfPresent(className, listeners);
    }

    // runTask and runSync go to the thread pool through runAsync, while runSyncLater goes through
    // runAsyncLater to the proxy scheduler.
    @Override
    public void runTask(Runnable runnable) {
        this.runAsync(runnable);
    }

    @Override
    public void runSyncLater(Runnable runnable, long delayTicks) {
        this.runAsyncLater(runnable, delayTicks);
    }

    @Override
    public void runAsync(Runnable runnable) {
        ThreadPoolExecutor threadPoolExecutor = this.getExecutor();
        threadPoolExecutor.execute(runnable);
    }

    @Override
    public void runAsyncLater(Runnable runnable, long delayTicks) {
        // A negative delay is rejected, and the exception message is strings[3] with the delay
        // appended. Zero is allowed and schedules the task with no delay.
        if (delayTicks < 0L) {
            throw new IllegalArgumentException(strings[3] + delayTicks);
        }
        // Finished handles are pruned before each add, so the list does not fill up with completed
        // tasks.
        this.removeFinishedTasks();
        // delays are given in ticks of 50 ms
        this.scheduledTasks.add(this.proxy.getScheduler().buildTask(this, runnable).delay(delayTicks * 50L, TimeUnit.MILLISECONDS).schedule());
    }

    @Override
    public void runSync(Runnable runnable) {
        this.runAsync(runnable);
    }

    @Override
    public void runAsyncTimer(Runnable runnable, long delayTicks, long periodTicks) {
        this.runSyncTimer(runnable, delayTicks, periodTicks);
    }

    @Override
    public void runSyncTimer(Runnable runnable, long delayTicks, long periodTicks) {
        this.removeFinishedTasks();
        // Both the delay and the period are ticks times 50 ms. For example, QueueProcessor's
        // 64-tick interval becomes a repeat every 3200 ms.
        this.scheduledTasks.add(this.proxy.getScheduler().buildTask(this, runnable).delay(delayTicks * 50L, TimeUnit.MILLISECONDS).repeat(periodTicks * 50L, TimeUnit.MILLISECONDS).schedule());
    }

    public void removeFinishedTasks() {
        synchronized (this.scheduledTasks) {
            // Drops any handle whose status is no longer SCHEDULED, which covers both finished and
            // cancelled tasks.
            this.scheduledTasks.removeIf((Predicate<ScheduledTask>) scheduledTask -> scheduledTask.status() != TaskStatus.SCHEDULED);
        }
    }

    @Override
    public void extractResource(String resourceName) {
        ResourceFileWriter.extractResource(this.getDataFolder(), resourceName, false);
    }

    @Override
    public void setOnlinePlayers(OnlinePlayers manager) {
        this.lifecycle.senderSource = manager;
    }

    @Override
    public void unregisterAllListeners() {
        this.proxy.getEventManager().unregisterListeners(this);
    }

    @Override
    public void unregisterListeners(PluginListener[] listeners) {
        for (PluginListener listener : listeners) {
            this.proxy.getEventManager().unregisterListener(this, listener);
        }
    }

    // Uses the same keys as wrapSender: a Sender is removed by getName, a Player by username, and
    // any other command source by strings[4]. Other objects throw IllegalArgumentException.
    // Returns the removed entry, or null if nothing was cached under that key.
    @Override
    public Sender removeSender(Object object) {
        if (!(object instanceof CommandSource)) {
            if (object instanceof Sender) {
                return (Sender) this.lifecycle.cache.remove(((Sender) object).getName());
            }
            throw new IllegalArgumentException();
        }
        String senderName = strings[4];
        if (object instanceof Player) {
            senderName = ((Player) object).getUsername();
        }
        return (Sender) this.lifecycle.cache.remove(senderName);
    }

    @Override
    public Sender wrapSender(Object object) {
        if (!(object instanceof CommandSource)) {
            if (object instanceof Sender) {
                return (Sender) object;
            }
            throw new IllegalArgumentException();
        }
        CommandSource commandSource = (CommandSource) object;
        Map map = this.lifecycle.cache;
        // Non-player sources, including the console that wrapConsole passes, share the single key
        // in strings[5].
        String senderName = strings[5];
        if (commandSource instanceof Player) {
            senderName = ((Player) commandSource).getUsername();
        }
        Sender wrapped = (Sender) map.get(senderName);
        // a cached sender is replaced once it no longer wraps this source
        if (wrapped == null || wrapped.getHandle() != commandSource) {
            wrapped = new VelocityCommandSender(this, commandSource, senderName);
            // trimCache runs only when a new wrapper is created and before the put. The new entry
            // replaces any stale one under the same name.
            this.lifecycle.trimCache();
            map.put(senderName, wrapped);
        }
        return wrapped;
    }

    public LifecycleService getLifecycle() {
        return this.lifecycle;
    }

    public ProxyServer getProxy() {
        return this.proxy;
    }

    // Runs once from the static block; each entry comes from a StringDecoder.decode call with its
    // own integer argument.
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1234125103),
                StringDecoder.decode("", 1554064972),
                StringDecoder.decode("", 495918548),
                StringDecoder.decode("",
                -431498886), StringDecoder.decode("", 1217395417),
                StringDecoder.decode("", -718099323)};
    }
}
