package stubs.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for a Bukkit server program, written from what the plug-in calls: a main thread, a plug-in manager that
 * calls {@code @EventHandler} methods, a scheduler, services, plug-in channels, a console and players. It is no game
 * server: no network, no worlds.
 *
 * <p>Its main method does the server's part for one run: it loads the main class named by the plugin.yml found in a
 * classes folder (or on the class path), hands it the server, its description and a data folder, enables it, then
 * reads lines from standard input until "end" or the end of input: {@code join NAME [IP]}, {@code chat NAME TEXT}
 * (a text starting with / is a command), {@code leave NAME}, and anything else as a console command. Then it
 * disables the plug-in.
 */
public class StandInServer implements Server {
    private final Logger logger = Logger.getLogger("Server");
    private final ScheduledExecutorService mainThread;
    private volatile Thread primaryThread;
    private final ScheduledExecutorService asyncPool = Executors.newScheduledThreadPool(2);
    private final Plugins pluginManager = new Plugins();
    private final Scheduler scheduler = new Scheduler();
    private final Services servicesManager = new Services();
    private final Channels messenger = new Channels();
    private final Console console = new Console();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<UUID, StandInPlayer> players = new ConcurrentHashMap<>();
    private final Map<UUID, StandInPlayer> known = new ConcurrentHashMap<>();
    private boolean onlineMode = true;

    public StandInServer() {
        this.mainThread = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "Server thread");
            this.primaryThread = thread;
            return thread;
        });
        this.logger.setUseParentHandlers(false);
        this.logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLoggerName() + "] " + record.getLevel() + ": " + this.formatter.formatMessage(record));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
                System.out.flush();
            }

            @Override
            public void flush() {
                System.out.flush();
            }

            @Override
            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        File dataFolder = new File(args.length > 1 ? args[1] : "target/bukkit");
        File classes = new File(args.length > 0 ? args[0] : "target/classes");
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        JavaPlugin plugin = server.load(classes, new File(dataFolder, "plugins"));
        server.enable(plugin);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("end")) {
            server.input(line.trim());
        }
        server.disable(plugin);
        server.shutdown();
    }

    /** Loads the main class its plugin.yml names and hands it this server; its commands join the server's. */
    public JavaPlugin load(File classes, File pluginsFolder) throws Exception {
        File yml = new File(classes, "plugin.yml");
        PluginDescriptionFile description;
        try (InputStream in = yml.isFile() ? new java.io.FileInputStream(yml) : StandInServer.class.getResourceAsStream("/plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        File dataFolder = new File(pluginsFolder, description.getName());
        dataFolder.mkdirs();
        plugin.init(this, description, dataFolder);
        for (String name : description.getCommands().keySet()) {
            this.commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
        }
        this.pluginManager.plugins.add(plugin);
        plugin.onLoad();
        return plugin;
    }

    /** Turns the plug-in on, on the main thread. */
    public void enable(JavaPlugin plugin) {
        this.sync(() -> plugin.setEnabled(true));
        this.logger.info("Enabled " + plugin.getName() + " v" + plugin.getDescription().getVersion());
    }

    /** Turns the plug-in off, on the main thread, and drops its tasks, listeners and services. */
    public void disable(JavaPlugin plugin) {
        this.sync(() -> {
            try {
                plugin.setEnabled(false);
            } catch (Throwable t) {
                this.logger.log(Level.SEVERE, "Exception disabling " + plugin.getName(), t);
            }
        });
        this.scheduler.cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
        this.servicesManager.providers.values().removeIf(provider -> provider.getPlugin() == plugin);
    }

    public void shutdown() {
        this.mainThread.shutdownNow();
        this.asyncPool.shutdownNow();
        this.logger.info("Server stopped");
    }

    /** Runs one typed line: a player's join, chat or leave, or a console command. */
    public void input(String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split(" ", 3);
        if (words[0].equals("join") && words.length > 1) {
            this.join(words[1], words.length > 2 ? words[2] : "127.0.0.1");
        } else if (words[0].equals("chat") && words.length > 2) {
            StandInPlayer player = this.getPlayer(words[1]);
            if (player == null) {
                this.console.sendMessage(words[1] + " is not online");
            } else {
                this.chat(player, words[2]);
            }
        } else if (words[0].equals("leave") && words.length > 1) {
            StandInPlayer player = this.getPlayer(words[1]);
            if (player != null) {
                this.sync(() -> player.kickPlayer("left"));
            }
        } else {
            this.sync(() -> {
                if (!this.dispatchCommand(this.console, line)) {
                    this.console.sendMessage("Unknown command");
                }
            });
        }
    }

    /** A player logs in as a server lets one in: the pre-login off the main thread, then login and join on it. */
    public StandInPlayer join(String name, String ip) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        InetAddress address;
        try {
            address = InetAddress.getByName(ip);
        } catch (IOException e) {
            throw new IllegalArgumentException(ip, e);
        }
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(name, address, id);
        this.pluginManager.callEvent(preLogin);
        if (preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            this.logger.info(name + " was refused: " + preLogin.getKickMessage());
            return null;
        }
        StandInPlayer player = new StandInPlayer(this, name, id, new InetSocketAddress(address, 25565));
        this.known.put(id, player);
        return this.sync(() -> {
            PlayerLoginEvent login = new PlayerLoginEvent(player);
            this.pluginManager.callEvent(login);
            if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
                this.logger.info(name + " was refused: " + login.getKickMessage());
                return null;
            }
            this.players.put(id, player);
            player.online = true;
            this.pluginManager.callEvent(new PlayerJoinEvent(player));
            this.logger.info(name + " joined the game");
            return player;
        });
    }

    /** A player the server knows (so an offline lookup finds it) but who is not online: for events fired by hand. */
    public StandInPlayer newPlayer(String name, String ip) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        StandInPlayer player = new StandInPlayer(this, name, id, new InetSocketAddress(ip, 25565));
        this.known.put(id, player);
        return player;
    }

    /** A player types a line: a command (starting with /) on the main thread, a chat message off it. */
    public void chat(StandInPlayer player, String message) {
        if (message.startsWith("/")) {
            this.sync(() -> {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
                this.pluginManager.callEvent(event);
                if (!event.isCancelled() && !this.dispatchCommand(player, event.getMessage().substring(1))) {
                    player.sendMessage("Unknown command");
                }
            });
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new HashSet<>(this.players.values()));
        this.pluginManager.callEvent(event);
        if (event.isCancelled()) {
            this.logger.info("Chat of " + player.getName() + " cancelled");
            return;
        }
        for (Player recipient : event.getRecipients()) {
            recipient.sendMessage("<" + player.getDisplayName() + "> " + event.getMessage());
        }
    }

    /** Runs a task on the main thread and waits for it. */
    public <T> T sync(Callable<T> task) {
        if (this.isPrimaryThread()) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            return this.mainThread.submit(task).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            this.logger.log(Level.SEVERE, "Task failed on the main thread", e.getCause());
            return null;
        }
    }

    public void sync(Runnable task) {
        this.sync(() -> {
            task.run();
            return null;
        });
    }

    public void setOnlineMode(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    public StandInPlayer getPlayer(String name) {
        for (StandInPlayer player : this.players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public Services getServices() {
        return this.servicesManager;
    }

    public Channels getChannels() {
        return this.messenger;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A copy taken now; Bukkit's is a live view that follows joins and leaves.
        return Collections.unmodifiableCollection(new ArrayList<>(this.players.values()));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        StandInPlayer player = this.known.get(id);
        return player != null ? player : new StandInPlayer(this, null, id, null);
    }

    @Override
    public boolean getOnlineMode() {
        return this.onlineMode;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == this.primaryThread;
    }

    @Override
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this.scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this.servicesManager;
    }

    @Override
    public Messenger getMessenger() {
        return this.messenger;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return this.commands.get(name.toLowerCase());
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this.console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = this.getPluginCommand(words[0]);
        if (command == null) {
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        command.execute(sender, words[0], args);
        return true;
    }

    /** Calls the {@code @EventHandler} methods of registered listeners, by priority. */
    final class Plugins implements PluginManager {
        private final List<Plugin> plugins = new CopyOnWriteArrayList<>();

        @Override
        public Plugin getPlugin(String name) {
            for (Plugin plugin : this.plugins) {
                if (plugin.getName().equals(name)) {
                    return plugin;
                }
            }
            return null;
        }

        @Override
        public Plugin[] getPlugins() {
            return this.plugins.toArray(new Plugin[0]);
        }

        @Override
        public void registerEvents(Listener listener, Plugin plugin) {
            // Only public methods count, inherited ones included, and the plug-in may be disabled;
            // Bukkit also finds the class's own non-public handlers and refuses a disabled
            // plug-in.
            for (Method method : listener.getClass().getMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    continue;
                }
                Class<?> type = method.getParameterTypes()[0];
                // as Bukkit does, so that handlers of classes that are not public can be called
                method.setAccessible(true);
                HandlerList handlers;
                try {
                    handlers = (HandlerList) type.getMethod("getHandlerList").invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(type.getName(), e);
                }
                handlers.register(new RegisteredListener(listener, (target, event) -> {
                    if (!type.isInstance(event)) {
                        return;
                    }
                    try {
                        method.invoke(target, event);
                    } catch (InvocationTargetException e) {
                        throw new EventException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new EventException(e);
                    }
                }, handler.priority(), plugin, handler.ignoreCancelled()));
            }
        }

        @Override
        public void callEvent(Event event) {
            // Handlers of disabled plug-ins run too, and an async event may be fired on the main
            // thread; Bukkit skips the first and throws on the second.
            for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
                try {
                    listener.callEvent(event);
                } catch (Throwable t) {
                    StandInServer.this.logger.log(Level.SEVERE, "Could not pass " + event.getEventName() + " to " + listener.getPlugin().getName(), t);
                }
            }
        }
    }

    /** Sync tasks run on the main thread, async ones on a pool; delays and periods are in ticks of 50 ms. */
    final class Scheduler implements BukkitScheduler {
        private final Map<Task, Plugin> tasks = new ConcurrentHashMap<>();

        @Override
        public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
            return StandInServer.this.mainThread.submit(task);
        }

        @Override
        public BukkitTask runTask(Plugin plugin, Runnable task) {
            return this.schedule(plugin, task, StandInServer.this.mainThread, 0, -1);
        }

        @Override
        public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
            return this.schedule(plugin, task, StandInServer.this.asyncPool, 0, -1);
        }

        @Override
        public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
            return this.schedule(plugin, task, StandInServer.this.mainThread, delay, -1);
        }

        @Override
        public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
            return this.schedule(plugin, task, StandInServer.this.asyncPool, delay, -1);
        }

        @Override
        public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
            return this.schedule(plugin, task, StandInServer.this.mainThread, delay, period);
        }

        @Override
        public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
            return this.schedule(plugin, task, StandInServer.this.asyncPool, delay, period);
        }

        @Override
        public void cancelTasks(Plugin plugin) {
            for (Map.Entry<Task, Plugin> entry : this.tasks.entrySet()) {
                if (entry.getValue() == plugin) {
                    entry.getKey().cancel();
                }
            }
        }

        private BukkitTask schedule(Plugin plugin, Runnable runnable, ScheduledExecutorService executor, long delay, long period) {
            Task task = new Task();
            this.tasks.put(task, plugin);
            Runnable body = () -> {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    StandInServer.this.logger.log(Level.WARNING, "Task of " + plugin.getName() + " failed", t);
                } finally {
                    if (period < 0) {
                        this.tasks.remove(task);
                    }
                }
            };
            task.future = period < 0
                    ? executor.schedule(body, Math.max(0, delay) * 50, TimeUnit.MILLISECONDS)
                    : executor.scheduleAtFixedRate(body, Math.max(0, delay) * 50, Math.max(1, period) * 50, TimeUnit.MILLISECONDS);
            return task;
        }

        private final class Task implements BukkitTask {
            private volatile ScheduledFuture<?> future;
            private volatile boolean cancelled;

            @Override
            public boolean isCancelled() {
                return this.cancelled;
            }

            @Override
            public void cancel() {
                this.cancelled = true;
                Scheduler.this.tasks.remove(this);
                if (this.future != null) {
                    this.future.cancel(false);
                }
            }
        }
    }

    /** What plug-ins offer each other, by service type (Vault's Permission and Chat, for instance). */
    public static final class Services implements ServicesManager {
        private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new ConcurrentHashMap<>();

        public <T> void register(Class<T> service, T provider, Plugin plugin) {
            // One provider per service type: a later registration replaces the earlier, while
            // Bukkit keeps them all and returns the one of highest priority.
            this.providers.put(service, new RegisteredServiceProvider<>(service, provider, plugin));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
            return (RegisteredServiceProvider<T>) this.providers.get(service);
        }
    }

    /** The outgoing plug-in channels, and the messages sent on them. */
    public static final class Channels implements Messenger {
        private final Set<String> outgoing = ConcurrentHashMap.newKeySet();
        private final List<String> sent = new CopyOnWriteArrayList<>();

        @Override
        public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
            // The plug-in is ignored, so a channel registered by any plug-in counts; Bukkit keeps
            // them per plug-in.
            return this.outgoing.contains(channel);
        }

        @Override
        public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
            // Takes any name; Bukkit checks the channel name first and throws on an invalid one.
            this.outgoing.add(channel);
        }

        public List<String> getSent() {
            return this.sent;
        }
    }

    /** The server console: it has every permission and prints what it is sent. */
    public static final class Console implements ConsoleCommandSender {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
            System.out.flush();
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    }

    /** A player: the permissions given to it, and what it is sent, printed. */
    public static final class StandInPlayer implements Player {
        private final StandInServer server;
        private final String name;
        private final UUID id;
        private final InetSocketAddress address;
        private final Set<String> permissions = ConcurrentHashMap.newKeySet();
        private volatile boolean online;
        private volatile String kickMessage;

        StandInPlayer(StandInServer server, String name, UUID id, InetSocketAddress address) {
            this.server = server;
            this.name = name;
            this.id = id;
            this.address = address;
        }

        public void givePermission(String permission) {
            this.permissions.add(permission);
        }

        public String getKickMessage() {
            return this.kickMessage;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public String getDisplayName() {
            return this.name;
        }

        @Override
        public UUID getUniqueId() {
            return this.id;
        }

        @Override
        public boolean isOnline() {
            return this.online;
        }

        @Override
        public InetSocketAddress getAddress() {
            return this.address;
        }

        @Override
        public World getWorld() {
            return () -> "world";
        }

        @Override
        public void kickPlayer(String message) {
            this.kickMessage = message;
            if (this.online) {
                this.online = false;
                this.server.players.remove(this.id);
                this.server.logger.info(this.name + " left the game: " + message);
            }
        }

        @Override
        public void sendPluginMessage(Plugin source, String channel, byte[] message) {
            // Records only the channel name, dropping the source and bytes, and does not check
            // that the channel is registered for the source, as Bukkit does.
            this.server.messenger.sent.add(channel);
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + this.name + "] " + message);
            System.out.flush();
        }

        @Override
        public boolean hasPermission(String permission) {
            // Only permissions given through givePermission count; Bukkit also counts operator
            // status and permission defaults.
            return this.permissions.contains(permission);
        }
    }
}
