package welsara;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import org.jetbrains.annotations.Nullable;

public class BukkitPlugin extends JavaPlugin implements PluginHost {
    private final LifecycleService lifecycle;
    // the bundled default file the start copies (log) is the settings file it then loads
    private String settingsFile;

    public BukkitPlugin() {
        // Every host service below delegates to this lifecycle.
        lifecycle = new LifecycleService(this);
    }

    @Override
    public void cancelTasks() {
        getServer().getScheduler().cancelTasks(this);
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
        // Only enabled modules are recorded as the player source or command manager; the result
        // says whether it was enabled.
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
        // With no executor yet, a new one is built from a fresh thread factory builder.
        if (executor != null) return executor;

        return lifecycle.createExecutor(lifecycle.createThreadFactoryBuilder());
    }

    @Override
    public long getUptime() {
        return lifecycle.getUptime();
    }

    @Override
    public final byte getMode() {
        // Always 0, the mode that the RequiresMode(mode = 0) modules run in.
        return 0;
    }

    @Override
    public String getVersion() {
        return getDescription().getVersion();
    }

    @Override
    public Sender wrapConsole() {
        return wrapSender(getServer().getConsoleSender());
    }

    @Override
    public ResourceFileWriter loadConfigFile() {
        // extractResource must run first. Until then settingsFile is null, and new File with a
        // null child throws NullPointerException.
        return loadFile(new File(getDataFolder(), settingsFile));
    }

    @Override
    public void enable() {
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
        // Debug is always off on this host.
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
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        AbstractCommandManager manager = getCommandManager();
        // False when there is no manager or it is not a CommandExecutor.
        return manager instanceof CommandExecutor && ((CommandExecutor) manager).onCommand(sender, command, label, args);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        AbstractCommandManager manager = getCommandManager();
        // Returning null lets Bukkit fall back to its default completion.
        if (manager == null) return null;

        return manager.tabComplete(manager.getCommand(command.getName()), alias, wrapSender(sender), args);
    }

    @Override
    public void registerListeners(@Nullable PluginListener[] listeners) {
        if (listeners == null) return;

        for (PluginListener listener : listeners) {
            // Only Bukkit Listener instances are registered; other listeners are ignored.
            if (listener instanceof Listener)
                getServer().getPluginManager().registerEvents((Listener) listener, this);
        }
    }

    @Override
    public boolean registerListenersIfPresent(String className, PluginListener[] listeners) {
        return lifecycle.hookIfPresent(className, listeners);
    }

    @Override
    public void runTask(Runnable runnable) {
        // Same as runSync: runs on the main thread on a later tick.
        runSync(runnable);
    }

    @Override
    public void runSyncLater(Runnable runnable, long delay) {
        getServer().getScheduler().runTaskLater(this, runnable, delay);
    }

    @Override
    public void runAsync(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    @Override
    public void runAsyncLater(Runnable runnable, long delay) {
        // A negative delay is rejected here, though the synchronous variants do not check it.
        if (delay < 0) throw new IllegalArgumentException(String.valueOf(delay));
        getServer().getScheduler().runTaskLaterAsynchronously(this, runnable, delay);
    }

    @Override
    public void runSync(Runnable runnable) {
        getServer().getScheduler().runTask(this, runnable);
    }

    @Override
    public void runAsyncTimer(Runnable runnable, long delay, long period) {
        getServer().getScheduler().runTaskTimerAsynchronously(this, runnable, delay, period);
    }

    @Override
    public void runSyncTimer(Runnable runnable, long delay, long period) {
        getServer().getScheduler().runTaskTimer(this, runnable, delay, period);
    }

    @Override
    public void extractResource(String fileName) {
        // The name is stored so that loadConfigFile later loads the same file.
        settingsFile = fileName;
        ResourceFileWriter.extractResource(getDataFolder(), fileName, false);
    }

    @Override
    public void setOnlinePlayers(OnlinePlayers source) {
        lifecycle.senderSource = source;
    }

    @Override
    public void unregisterAllListeners() {
        HandlerList.unregisterAll(this);
    }

    @Override
    public void unregisterListeners(@Nullable PluginListener[] listeners) {
        if (listeners == null) return;

        for (PluginListener listener : listeners) {
            if (listener instanceof Listener) HandlerList.unregisterAll((Listener) listener);
        }
    }

    @Override
    public Sender removeSender(Object value) {
        Sender result;
        if (value instanceof CommandSender) {
            // The cache is keyed by name, so removal goes by name whatever handle the entry wraps.
            result = (Sender) lifecycle.cache.remove(((CommandSender) value).getName());
        } else if (value instanceof Sender) {
            result = (Sender) lifecycle.cache.remove(((Sender) value).getName());
        } else {
            // Any other type throws IllegalArgumentException.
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
            // A cached wrapper is reused only if it wraps this very CommandSender instance. A new
            // instance under the same name gets a new wrapper.
            if (result == null || result.getHandle() != sender) {
                result = new BukkitSender(this, sender);
                // The cache is trimmed before each new entry is added.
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
}
