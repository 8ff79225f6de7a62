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
    public void cancelTasks() {
        getProxy().getScheduler().cancel(this);
    }

    @Override
    public ResourceFileWriter getConfigFile() {
        return lifecycle.resources;
    }

    @Override
    public BaseModule[] createModules() {
        return lifecycle.createModules();
    }

    @Override
    public void disable() {
        lifecycle.stop();
    }

    @Override
    public boolean addEntry(BaseModule module) {
        boolean enabled = module.isEnabled();
        if (enabled) {
            if (module instanceof OnlinePlayers) setOnlinePlayers((OnlinePlayers) module);

            if (module instanceof AbstractCommandManager) setCommandManager((AbstractCommandManager) module);
        }
        return enabled;
    }

    @Override
    public ModuleScanner getScanner() {
        return lifecycle.scanner;
    }

    @Override
    public AbstractCommandManager getCommandManager() {
        return lifecycle.commandManager;
    }

    @Override
    public void setCommandManager(AbstractCommandManager eventBus) {
        lifecycle.commandManager = eventBus;
    }

    @Override
    public Sender getConsole() {
        return lifecycle.console;
    }

    @Override
    public BaseModule getService(Class type) {
        return lifecycle.getModule(type);
    }

    @Override
    public BaseModule[] getModules() {
        return lifecycle.modules;
    }

    @Override
    public String getName() {
        return getDescription().getName();
    }

    @Override
    public int getOnlineCount() {
        return lifecycle.getSenderCount();
    }

    @Override
    public Sender[] getOnlineSenders() {
        return lifecycle.getSenders();
    }

    @Override
    public Map getSenderCache() {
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
    public Sender wrapConsole() {
        return wrapSender(getProxy().getConsole());
    }

    @Override
    public ResourceFileWriter loadConfigFile() {
        return loadFile(new File(getDataFolder(), strings[0]));
    }

    @Override
    public void enable() {
        HostBridge.instance = ProxyBridge.INSTANCE;
        lifecycle.start();
    }

    @Override
    public boolean isStarting() {
        return lifecycle.enabling.get();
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
        disable();
    }

    @Override
    public void onEnable() {
        enable();
    }

    @Override
    public void registerListeners(@Nullable PluginListener[] listeners) {
        if (listeners == null) return;

        for (PluginListener listener : listeners) {
            if (listener instanceof Listener)
                getProxy().getPluginManager().registerListener(this, (Listener) listener);
        }
    }

    @Override
    public boolean registerListenersIfPresent(String className, PluginListener[] listeners) {
        return lifecycle.hookIfPresent(className, listeners);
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
    public void extractResource(String fileName) {
        ResourceFileWriter.extractResource(getDataFolder(), fileName, false);
    }

    @Override
    public void setOnlinePlayers(OnlinePlayers source) {
        lifecycle.senderSource = source;
    }

    @Override
    public void unregisterAllListeners() {
        getProxy().getPluginManager().unregisterListeners(this);
    }

    @Override
    public void unregisterListeners(@Nullable PluginListener[] listeners) {
        if (listeners == null) return;

        for (PluginListener listener : listeners) {
            if (listener instanceof Listener) getProxy().getPluginManager().unregisterListener((Listener) listener);
        }
    }

    @Override
    public Sender removeSender(Object value) {
        Sender result;
        if (value instanceof CommandSender) {
            CommandSender sender = (CommandSender) value;
            result = (Sender) lifecycle.cache.remove(sender.getName());
        } else if (value instanceof Sender) {
            result = (Sender) lifecycle.cache.remove(((Sender) value).getName());
        } else {
            throw new IllegalArgumentException();
        }
        return result;
    }

    @Override
    public Sender wrapSender(Object value) {
        Sender result;
        if (value instanceof CommandSender) {
            CommandSender sender = (CommandSender) value;
            Map m = lifecycle.cache;
            result = (Sender) m.get(sender.getName());
            if (result == null || result.getHandle() != sender) {
                result = new BungeeSender(this, sender);
                lifecycle.trimCache();
                m.put(sender.getName(), result);
            }
        } else if (value instanceof Sender) {
            result = (Sender) value;
        } else {
            throw new IllegalArgumentException();
        }
        return result;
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
