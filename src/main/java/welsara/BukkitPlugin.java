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
        lifecycle = new LifecycleService(this);
    }

    @Override
    public void cancelTasks() {
        getServer().getScheduler().cancelTasks(this);
    }

    @Override
    public ResourceFileWriter getConfigFile() {
        return lifecycle.database;
    }

    @Override
    public BaseModule[] createModules() {
        return lifecycle.getItemsArray();
    }

    @Override
    public void disable() {
        lifecycle.stop();
    }

    @Override
    public boolean addEntry(BaseModule t) {
        boolean enabled = t.isEnabled();
        if (enabled) {
            if (t instanceof OnlinePlayers) setOnlinePlayers((OnlinePlayers) t);

            if (t instanceof AbstractCommandManager) setCommandManager((AbstractCommandManager) t);
        }
        return enabled;
    }

    @Override
    public ModuleScanner getScanner() {
        return lifecycle.store;
    }

    @Override
    public AbstractCommandManager getCommandManager() {
        return lifecycle.handler;
    }

    @Override
    public void setCommandManager(AbstractCommandManager eventBus) {
        lifecycle.handler = eventBus;
    }

    @Override
    public CommandSender2 getConsole() {
        return lifecycle.session;
    }

    @Override
    public BaseModule getService(Class type) {
        return lifecycle.findItem(type);
    }

    @Override
    public BaseModule[] getModules() {
        return lifecycle.items;
    }

    @Override
    public int getOnlineCount() {
        return lifecycle.getPlayerLimit();
    }

    @Override
    public CommandSender2[] getOnlineSenders() {
        return lifecycle.getSessions();
    }

    @Override
    public Map getSenderCache() {
        return lifecycle.cache;
    }

    @Override
    public ThreadPoolExecutor getExecutor() {
        ThreadPoolExecutor executor = lifecycle.executor;
        if (executor != null) return executor;

        return lifecycle.createExecutor(lifecycle.createThreadFactoryBuilder());
    }

    @Override
    public long getUptime() {
        return lifecycle.getUptime();
    }

    @Override
    public final byte getMode() {
        return 0;
    }

    @Override
    public String getVersion() {
        return getDescription().getVersion();
    }

    @Override
    public CommandSender2 wrapConsole() {
        return wrapSender(getServer().getConsoleSender());
    }

    @Override
    public ResourceFileWriter loadConfigFile() {
        return loadFile(new File(getDataFolder(), settingsFile));
    }

    @Override
    public void enable() {
        lifecycle.start();
    }

    @Override
    public boolean isStarting() {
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
        disable();
    }

    @Override
    public void onEnable() {
        enable();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        AbstractCommandManager manager = getCommandManager();
        return manager instanceof CommandExecutor && ((CommandExecutor) manager).onCommand(sender, command, label, args);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        AbstractCommandManager manager = getCommandManager();
        if (manager == null) return null;

        return manager.tabComplete(manager.getCommand(command.getName()), alias, wrapSender(sender), args);
    }

    @Override
    public void registerListeners(@Nullable Marker2[] hs) {
        if (hs == null) return;

        for (Marker2 h : hs) {
            if (h instanceof Listener)
                getServer().getPluginManager().registerEvents((Listener) h, this);
        }
    }

    @Override
    public boolean registerListenersIfPresent(String s, Marker2[] hs) {
        return lifecycle.loadClassAndRun(s, hs);
    }

    @Override
    public void runTask(Runnable runnable) {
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
    public void extractResource(String s) {
        settingsFile = s;
        ResourceFileWriter.extractResource(getDataFolder(), s, false);
    }

    @Override
    public void setOnlinePlayers(OnlinePlayers source) {
        lifecycle.manager = source;
    }

    @Override
    public void unregisterAllListeners() {
        HandlerList.unregisterAll(this);
    }

    @Override
    public void unregisterListeners(@Nullable Marker2[] hs) {
        if (hs == null) return;

        for (Marker2 h : hs) {
            if (h instanceof Listener) HandlerList.unregisterAll((Listener) h);
        }
    }

    @Override
    public CommandSender2 removeSender(Object o) {
        CommandSender2 commandSender2;
        if (o instanceof CommandSender) {
            commandSender2 = (CommandSender2) lifecycle.cache.remove(((CommandSender) o).getName());
        } else if (o instanceof CommandSender2) {
            commandSender2 = (CommandSender2) lifecycle.cache.remove(((CommandSender2) o).getName());
        } else {
            throw new IllegalArgumentException();
        }
        return commandSender2;
    }

    @Override
    public CommandSender2 wrapSender(Object o) {
        CommandSender2 commandSender2;
        if (o instanceof CommandSender) {
            CommandSender sender = (CommandSender) o;
            Map m = lifecycle.cache;
            commandSender2 = (CommandSender2) m.get(sender.getName());
            if (commandSender2 == null || commandSender2.getHandle() != sender) {
                commandSender2 = new BukkitSender(this, sender);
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
}
