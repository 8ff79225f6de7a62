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
    private final LifecycleService bridge;
    private final ProxyServer proxy;
    private final LoggerAdapter pluginLogger;
    private final Path dataDirectory;
    private final List scheduledTasks;
    private static String[] strings;

    static {
        initStrings();
    }

    @Inject
    public VelocityPlugin(ProxyServer proxyServer, Logger logger, @DataDirectory Path dataDirectory) {
        this.bridge = new LifecycleService(this);
        this.scheduledTasks = Collections.synchronizedList(new ArrayList());
        this.proxy = proxyServer;
        this.pluginLogger = new LoggerAdapter(logger, this.getName());
        this.dataDirectory = dataDirectory;
    }

    @Subscribe
    public void onProxyInitialize(ProxyInitializeEvent proxyInitializeEvent) {
        this.start();
    }

    @Subscribe
    public void onProxyShutdown(ProxyShutdownEvent proxyShutdownEvent) {
        this.reload();
    }

    @Override
    public void shutdown() {
        this.removeFinishedTasks();
        synchronized (this.scheduledTasks) {
            this.scheduledTasks.forEach((Consumer<ScheduledTask>) ScheduledTask::cancel);
            this.scheduledTasks.clear();
        }
    }

    @Override
    public ResourceFileWriter getRepository() {
        return this.bridge.database;
    }

    @Override
    public BaseModule[] getPlayers() {
        return this.bridge.getItemsArray();
    }

    @Override
    public void reload() {
        this.bridge.stop();
    }

    @Override
    public boolean addEntry(BaseModule baseModule) {
        boolean bl = baseModule.isEnabled();
        if (bl) {
            if (baseModule instanceof OnlinePlayerSource2) {
                this.dispatch((OnlinePlayerSource2) baseModule);
            }
            if (baseModule instanceof AbstractCommandManager) {
                this.setEventBus((AbstractCommandManager) baseModule);
            }
        }
        return bl;
    }

    @Override
    public ModuleScanner getConfig() {
        return this.bridge.store;
    }

    @Override
    public AbstractCommandManager getEventBus() {
        return this.bridge.handler;
    }

    @Override
    public void setEventBus(AbstractCommandManager iComponent) {
        this.bridge.handler = iComponent;
    }

    @Override
    public CommandSender2 getStorage() {
        return this.bridge.session;
    }

    @Override
    public CommandSender2 getCache() {
        return this.unwrapValue(this.proxy.getConsoleCommandSource());
    }

    @Override
    public ResourceFileWriter getDatabase() {
        return this.loadFile(new File((File) this.getDataFolder(), strings[0]));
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
        return this.bridge.findItem(clazz);
    }

    @Override
    public BaseModule[] getCommands() {
        return this.bridge.items;
    }

    @Override
    public String getName() {
        return strings[1];
    }

    @Override
    public int getPriority() {
        return this.bridge.getPlayerLimit();
    }

    @Override
    public CommandSender2[] getCommandList() {
        return this.bridge.getSessions();
    }

    @Override
    public Map getSettings() {
        return this.bridge.cache;
    }

    @Override
    public ThreadPoolExecutor getExecutor() {
        ThreadPoolExecutor threadPoolExecutor = this.bridge.executor;
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            return threadPoolExecutor;
        }
        if (!this.bridge.running.get()) {
            return threadPoolExecutor;
        }
        ThreadFactoryBuilder threadFactoryBuilder = this.bridge.createThreadFactoryBuilder();
        return this.bridge.createExecutor(threadFactoryBuilder);
    }

    @Override
    public long getUptime() {
        return this.bridge.getUptime();
    }

    @Override
    public byte getMode() {
        return 2;
    }

    @Override
    public String getVersion() {
        return strings[2];
    }

    @Override
    public void start() {
        HostBridge.instance = VelocityBridge.INSTANCE;
        this.bridge.start();
    }

    @Override
    public boolean isEnabled() {
        return this.bridge.running.get();
    }

    @Override
    public boolean isDebug() {
        return this.bridge.running.get();
    }

    @Override
    public boolean isReady() {
        return this.bridge.shuttingDown.get();
    }

    @Override
    public ResourceFileWriter loadFile(File file) {
        return new DefaultComponent(this).load(file);
    }

    @Override
    public void registerListeners(PluginListener[] listeners) {
        for (PluginListener listener : listeners) {
            this.proxy.getEventManager().register((Object) this, (Object) listener);
        }
    }

    @Override
    public boolean registerCommand(String string, PluginListener[] listeners) {
        return this.bridge.loadClassAndRun(string, listeners);
    }

    @Override
    public void runTask(Runnable runnable) {
        this.runAsync(runnable);
    }

    @Override
    public void runSyncLater(Runnable runnable, long l) {
        this.runAsyncLater(runnable, l);
    }

    @Override
    public void runAsync(Runnable runnable) {
        ThreadPoolExecutor threadPoolExecutor = this.getExecutor();
        threadPoolExecutor.execute(runnable);
    }

    @Override
    public void runAsyncLater(Runnable runnable, long l) {
        if (l < 0L) {
            throw new IllegalArgumentException(strings[3] + l);
        }
        this.removeFinishedTasks();
        // delays are given in ticks of 50 ms
        this.scheduledTasks.add(this.proxy.getScheduler().buildTask((Object) this, runnable).delay(l * 50L, TimeUnit.MILLISECONDS).schedule());
    }

    @Override
    public void runSync(Runnable runnable) {
        this.runAsync(runnable);
    }

    @Override
    public void runAsyncTimer(Runnable runnable, long l, long l2) {
        this.runSyncTimer(runnable, l, l2);
    }

    @Override
    public void runSyncTimer(Runnable runnable, long l, long l2) {
        this.removeFinishedTasks();
        this.scheduledTasks.add(this.proxy.getScheduler().buildTask((Object) this, runnable).delay(l * 50L, TimeUnit.MILLISECONDS).repeat(l2 * 50L, TimeUnit.MILLISECONDS).schedule());
    }

    public void removeFinishedTasks() {
        synchronized (this.scheduledTasks) {
            this.scheduledTasks.removeIf((Predicate<ScheduledTask>) scheduledTask -> scheduledTask.status() != TaskStatus.SCHEDULED);
        }
    }

    @Override
    public void log(String string) {
        ResourceFileWriter.extractResource((File) this.getDataFolder(), string, false);
    }

    @Override
    public void dispatch(OnlinePlayerSource2 manager) {
        this.bridge.manager = manager;
    }

    @Override
    public void stop() {
        this.proxy.getEventManager().unregisterListeners((Object) this);
    }

    @Override
    public void unregisterListeners2(PluginListener[] listeners) {
        for (PluginListener listener : listeners) {
            this.proxy.getEventManager().unregisterListener((Object) this, (Object) listener);
        }
    }

    @Override
    public CommandSender2 wrapValue(Object object) {
        if (!(object instanceof CommandSource)) {
            if (object instanceof CommandSender2) {
                return (CommandSender2) this.bridge.cache.remove(((CommandSender2) object).getName());
            }
            throw new IllegalArgumentException();
        }
        String string = strings[4];
        if (object instanceof Player) {
            string = ((Player) object).getUsername();
        }
        return (CommandSender2) this.bridge.cache.remove(string);
    }

    @Override
    public CommandSender2 unwrapValue(Object object) {
        if (!(object instanceof CommandSource)) {
            if (object instanceof CommandSender2) {
                return (CommandSender2) object;
            }
            throw new IllegalArgumentException();
        }
        CommandSource commandSource = (CommandSource) object;
        Map map = this.bridge.cache;
        String string = strings[5];
        if (commandSource instanceof Player) {
            string = ((Player) commandSource).getUsername();
        }
        CommandSender2 iCommandSender = (CommandSender2) map.get(string);
        // a cached sender is replaced once it no longer wraps this source
        if (iCommandSender == null || iCommandSender.getHandle() != commandSource) {
            iCommandSender = new VelocityCommandSender(this, commandSource, string);
            this.bridge.trimCache();
            map.put(string, (Object) iCommandSender);
        }
        return iCommandSender;
    }

    public LifecycleService getBridge() {
        return this.bridge;
    }

    public ProxyServer getProxy() {
        return this.proxy;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1234125103),
                StringDecoder.decode("", 1554064972),
                StringDecoder.decode("", 495918548),
                StringDecoder.decode("",
                -431498886), StringDecoder.decode("", 1217395417),
                StringDecoder.decode("", -718099323)};
    }
}
