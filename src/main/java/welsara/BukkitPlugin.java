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
    public void shutdown() {
        getServer().getScheduler().cancelTasks(this);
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
    public CommandSender2 getCache() {
        return unwrapValue(getServer().getConsoleSender());
    }

    @Override
    public ResourceFileWriter getDatabase() {
        return loadFile(new File(getDataFolder(), settingsFile));
    }

    @Override
    public void start() {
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
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        AbstractCommandManager manager = getEventBus();
        return manager instanceof CommandExecutor && ((CommandExecutor) manager).onCommand(sender, command, label, args);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        AbstractCommandManager manager = getEventBus();
        if (manager == null) return null;

        return manager.tabComplete(manager.getCommand(command.getName()), alias, unwrapValue(sender), args);
    }

    @Override
    public void registerListeners(@Nullable PluginListener[] hs) {
        if (hs == null) return;

        for (PluginListener h : hs) {
            if (h instanceof Listener)
                getServer().getPluginManager().registerEvents((Listener) h, this);
        }
    }

    @Override
    public boolean registerCommand(String s, PluginListener[] hs) {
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
    public void log(String s) {
        settingsFile = s;
        ResourceFileWriter.extractResource(getDataFolder(), s, false);
    }

    @Override
    public void dispatch(OnlinePlayerSource2 source) {
        lifecycle.manager = source;
    }

    @Override
    public void stop() {
        HandlerList.unregisterAll(this);
    }

    @Override
    public void unregisterListeners2(@Nullable PluginListener[] hs) {
        if (hs == null) return;

        for (PluginListener h : hs) {
            if (h instanceof Listener) HandlerList.unregisterAll((Listener) h);
        }
    }

    @Override
    public CommandSender2 wrapValue(Object o) {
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
    public CommandSender2 unwrapValue(Object o) {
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
