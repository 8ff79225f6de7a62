package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.GroupedThreadFactory;

import org.jetbrains.annotations.Nullable;

public class BungeePlugin extends Plugin implements PluginHost {
    private final LifecycleService lifecycle;

    public BungeePlugin() {
        lifecycle = new LifecycleService(this);
    }

    @Override
    public void shutdown() {
        getProxy().getScheduler().cancel(this);
    }

    @Override
    public ResourceFileWriter getRepository() {
        return lifecycle.database;
    }

    @Override
    public BaseModule[] getPlayers() {
        return lifecycle.getItemsArray();
    }

    @Override
    public void reload() {
        lifecycle.stop();
    }

    @Override
    public boolean addEntry(BaseModule t) {
        boolean enabled = t.isEnabled();
        if (enabled) {
            if (t instanceof OnlinePlayerSource2) dispatch((OnlinePlayerSource2) t);

            if (t instanceof AbstractCommandManager) setEventBus((AbstractCommandManager) t);
        }
        return enabled;
    }

    @Override
    public ModuleScanner getConfig() {
        return lifecycle.store;
    }

    @Override
    public AbstractCommandManager getEventBus() {
        return lifecycle.handler;
    }

    @Override
    public void setEventBus(AbstractCommandManager eventBus) {
        lifecycle.handler = eventBus;
    }

    @Override
    public CommandSender2 getStorage() {
        return lifecycle.session;
    }

    @Override
    public BaseModule getService(Class type) {
        return lifecycle.findItem(type);
    }

    @Override
    public BaseModule[] getCommands() {
        return lifecycle.items;
    }

    @Override
    public String getName() {
        return getDescription().getName();
    }

    @Override
    public int getPriority() {
        return lifecycle.getPlayerLimit();
    }

    @Override
    public CommandSender2[] getCommandList() {
        return lifecycle.getSessions();
    }

    @Override
    public Map getSettings() {
        return lifecycle.cache;
    }

    @Override
    public ThreadPoolExecutor getExecutor() {
        ThreadPoolExecutor executor = lifecycle.executor;
        if (executor != null) return executor;

        ThreadFactoryBuilder builder = lifecycle.createThreadFactoryBuilder();
        try {
            builder.setThreadFactory(new GroupedThreadFactory(this, getName()));
        } catch (NoSuchMethodError e) {
            // Fall back to the single-argument constructor
            try {
                builder.setThreadFactory(GroupedThreadFactory.class.getConstructor(Plugin.class).newInstance(this));
            } catch (ReflectiveOperationException ex) {
                throw sneakyThrow(ex);
            }
        }
        return lifecycle.createExecutor(builder);
    }

    @Override
    public long getUptime() {
        return lifecycle.getUptime();
    }

    @Override
    public final byte getMode() {
        return 1;
    }

    @Override
    public String getVersion() {
        return getDescription().getVersion();
    }

    @Override
    public CommandSender2 getCache() {
        return unwrapValue(getProxy().getConsole());
    }

    @Override
    public ResourceFileWriter getDatabase() {
        return loadFile(new File(getDataFolder(), strings[0]));
    }

    @Override
    public void start() {
        HostBridge.instance = ProxyBridge.INSTANCE;
        lifecycle.start();
    }

    @Override
    public boolean isReady() {
        return lifecycle.shuttingDown.get();
    }

    @Override
    public boolean isEnabled() {
        return lifecycle.running.get();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public ResourceFileWriter loadFile(File file) {
        return new ConfigLoader(this).load(file);
    }

    @Override
    public void onDisable() {
        reload();
    }

    @Override
    public void onEnable() {
        start();
    }

    @Override
    public void registerListeners(@Nullable PluginListener[] hs) {
        if (hs == null) return;

        for (PluginListener h : hs) {
            if (h instanceof Listener)
                getProxy().getPluginManager().registerListener(this, (Listener) h);
        }
    }

    @Override
    public boolean registerCommand(String s, PluginListener[] hs) {
        return lifecycle.loadClassAndRun(s, hs);
    }

    @Override
    public void runTask(Runnable runnable) {
        runAsync(runnable);
    }

    @Override
    public void runSyncLater(Runnable runnable, long delay) {
        runAsyncLater(runnable, delay);
    }

    @Override
    public void runAsync(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    @Override
    public void runAsyncLater(Runnable runnable, long delay) {
        if (delay < 0) throw new IllegalArgumentException(strings[1] + delay);
        try {
            // Delays are given in ticks of 50 ms
            getProxy().getScheduler().schedule(this, runnable, delay * 50, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            handleSchedulingFailure(e);
        }
    }

    @Override
    public void runSync(Runnable runnable) {
        runAsync(runnable);
    }

    @Override
    public void runAsyncTimer(Runnable runnable, long delay, long period) {
        runSyncTimer(runnable, delay, period);
    }

    @Override
    public void runSyncTimer(Runnable runnable, long delay, long period) {
        try {
            getProxy().getScheduler().schedule(this, runnable, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            handleSchedulingFailure(e);
        }
    }

    private final void handleSchedulingFailure(Exception e) {
        if (!lifecycle.stopping.get()) throw sneakyThrow(e);

        getLogger().warning(strings[2]);
    }

    @Override
    public void log(String s) {
        ResourceFileWriter.extractResource(getDataFolder(), s, false);
    }

    @Override
    public void dispatch(OnlinePlayerSource2 source) {
        lifecycle.manager = source;
    }

    @Override
    public void stop() {
        getProxy().getPluginManager().unregisterListeners(this);
    }

    @Override
    public void unregisterListeners2(@Nullable PluginListener[] hs) {
        if (hs == null) return;

        for (PluginListener h : hs) {
            if (h instanceof Listener) getProxy().getPluginManager().unregisterListener((Listener) h);
        }
    }

    @Override
    public CommandSender2 wrapValue(Object o) {
        CommandSender2 commandSender2;
        if (o instanceof CommandSender) {
            CommandSender sender = (CommandSender) o;
            commandSender2 = (CommandSender2) lifecycle.cache.remove(sender.getName());
        } else if (o instanceof CommandSender2) {
            commandSender2 = (CommandSender2) lifecycle.cache.remove(((CommandSender2) o).getName());
        } else {
            throw new IllegalArgumentException();
        }
        return commandSender2;
    }

    @Override
    public CommandSender2 unwrapValue(Object o) {
        CommandSender2 commandSender2;
        if (o instanceof CommandSender) {
            CommandSender sender = (CommandSender) o;
            Map m = lifecycle.cache;
            commandSender2 = (CommandSender2) m.get(sender.getName());
            if (commandSender2 == null || commandSender2.getHandle() != sender) {
                commandSender2 = new BungeeSender(this, sender);
                lifecycle.trimCache();
                m.put(sender.getName(), commandSender2);
            }
        } else if (o instanceof CommandSender2) {
            commandSender2 = (CommandSender2) o;
        } else {
            throw new IllegalArgumentException();
        }
        return commandSender2;
    }

    public LifecycleService getCore() {
        return lifecycle;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        throw (X) thrown;
    }

    private static String[] strings;

    static {
        String[] values = {
                StringDecoder.decode("", 2077201447),
                StringDecoder.decode("", -335171207),
                StringDecoder.decode("", -1159314702),
        };
        strings = values;
    }
}
