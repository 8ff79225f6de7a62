package stubs.bungee;

import java.io.BufferedReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.stream.Stream;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.Favicon;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;

/**
 * Stand-in for the BungeeCord proxy program, written from what the plug-in calls: a console, the API's own
 * plug-in manager, a scheduler and the online players. It is no proxy: no network, no servers.
 *
 * <p>Its main method does the proxy's part for one run: it makes a data folder, puts the plug-in there as a jar
 * (packed from a classes folder when given one), loads and enables it, then runs each line typed on the
 * console until "end" or the end of input (see {@link #command}), and disables the plug-in.
 * Run it with {@code -Djava.system.class.loader=stubs.bungee.HostClassLoader}.
 */
public class StandInProxy extends ProxyServer {
    private final Logger logger = Logger.getLogger("Proxy");
    private final PluginManager pluginManager;
    private final Scheduler scheduler = new Scheduler();
    private final Console console = new Console();
    private final File pluginsFolder;
    private final Map<UUID, ProxiedPlayer> players = new ConcurrentHashMap<>();
    private final Config config = new Config();

    public StandInProxy(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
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
        this.pluginManager = new PluginManager(this);
    }

    public static void main(String[] args) throws IOException {
        File dataFolder = new File(args.length > 1 ? args[1] : "target/bungee");
        File pluginsFolder = new File(dataFolder, "plugins");
        pluginsFolder.mkdirs();
        File plugin = new File(args.length > 0 ? args[0] : "target/classes");
        if (plugin.isDirectory()) {
            plugin = packPlugin(plugin.toPath(), new File(pluginsFolder, "plugin.jar"));
        } else {
            Files.copy(plugin.toPath(), new File(pluginsFolder, plugin.getName()).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }

        StandInProxy proxy = new StandInProxy(pluginsFolder);
        ProxyServer.setInstance(proxy);
        proxy.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("end")) {
            proxy.command(line.trim());
        }
        proxy.stop();
    }

    /** Packs the plug-in's classes and its bungee.yml into a jar, as the build's package step does. */
    static File packPlugin(Path classes, File jar) throws IOException {
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
             Stream<Path> files = Files.walk(classes)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                String name = classes.relativize(path).toString().replace(File.separatorChar, '/');
                if (Files.isRegularFile(path) && (name.startsWith("welsara/") || !name.contains("/"))) {
                    out.putNextEntry(new JarEntry(name));
                    Files.copy(path, out);
                    out.closeEntry();
                }
            }
        }
        return jar;
    }

    public void start() {
        this.pluginManager.detectPlugins(this.pluginsFolder);
        this.pluginManager.loadPlugins();
        this.pluginManager.enablePlugins();
        this.logger.info("Enabled " + this.pluginManager.getPlugins().size() + " plug-in(s)");
    }

    /**
     * Runs one console line: {@code join NAME [IP]} logs a player in (pre-login, login and post-login events),
     * {@code chat NAME TEXT} sends their chat or, starting with "/", their command, {@code perm NAME PERMISSION}
     * gives them a permission and {@code quit NAME} disconnects them; any other line is a proxy command.
     */
    public void command(String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split(" ", 3);
        if (words.length > 1 && Arrays.asList("join", "chat", "perm", "quit").contains(words[0])) {
            this.playerLine(words);
            return;
        }
        if (!this.pluginManager.dispatchCommand(this.console, line)) {
            this.console.sendMessage("Command not found");
        }
    }

    private void playerLine(String[] words) {
        String name = words[1];
        if (words[0].equals("join")) {
            this.join(name, words.length > 2 ? words[2] : "127.0.0.1");
            return;
        }
        ProxiedPlayer player = this.getPlayer(name);
        if (player == null) {
            this.console.sendMessage(name + " is not online");
        } else if (words[0].equals("chat") && words.length > 2) {
            ChatEvent chat = this.pluginManager.callEvent(new ChatEvent(player, player, words[2]));
            // The real proxy passes a command no plug-in handles on to the player's server; with
            // no servers here, the player is told it is unknown instead.
            if (!chat.isCancelled() && chat.isCommand() && !this.pluginManager.dispatchCommand(player, chat.getMessage().substring(1))) {
                player.sendMessage("Unknown command");
            } else if (!chat.isCancelled() && !chat.isCommand()) {
                // Plain chat is printed here, where the real proxy would forward it to the
                // player's server.
                System.out.println("<" + name + "> " + chat.getMessage());
            }
        } else if (words[0].equals("perm") && words.length > 2) {
            player.setPermission(words[2], true);
        } else if (words[0].equals("quit")) {
            this.pluginManager.callEvent(new PlayerDisconnectEvent(player));
            this.players.remove(player.getUniqueId());
        }
    }

    /** Logs a player in as the proxy does: each event may refuse the connection, whose reason the player sees. */
    public ProxiedPlayer join(String name, String ip) {
        ProxiedPlayer player = new PlayerConnection(name, ip).player;
        PendingConnection connection = player.getPendingConnection();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> refused = new AtomicReference<>();
        this.pluginManager.callEvent(new PreLoginEvent(connection, (pre, error) -> {
            if (pre.isCancelled()) {
                refused.set(BaseComponent.toLegacyText(pre.getReason()));
                done.countDown();
                return;
            }
            this.pluginManager.callEvent(new LoginEvent(connection, (login, error2) -> {
                if (login.isCancelled()) {
                    refused.set(BaseComponent.toLegacyText(login.getReason()));
                }
                done.countDown();
            }));
        }));
        try {
            done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (refused.get() != null) {
            System.out.println(name + " was refused: " + refused.get());
            return null;
        }
        this.players.put(player.getUniqueId(), player);
        this.pluginManager.callEvent(new PostLoginEvent(player));
        System.out.println(name + " joined");
        return player;
    }

    /** A player's connection: one object that answers as the pending connection and as the player. */
    static final class PlayerConnection implements InvocationHandler {
        final String name;
        final UUID uuid;
        final InetSocketAddress address;
        final Set<String> permissions = new HashSet<>();
        final ProxiedPlayer player;

        PlayerConnection(String name, String ip) {
            this.name = name;
            this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            this.address = new InetSocketAddress(ip, 25565);
            this.player = (ProxiedPlayer) Proxy.newProxyInstance(StandInProxy.class.getClassLoader(),
                    new Class<?>[]{ProxiedPlayer.class, PendingConnection.class}, this);
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) {
            switch (method.getName()) {
                case "getName":
                case "getDisplayName":
                case "toString":
                    return this.name;
                case "getUniqueId":
                case "getUUID":
                    return method.getReturnType() == String.class ? this.uuid.toString() : this.uuid;
                case "getAddress":
                case "getSocketAddress":
                    return this.address;
                case "getPendingConnection":
                    return self;
                case "isConnected":
                    return true;
                case "isOnlineMode":
                    return false;
                case "getVersion":
                    // Fixed protocol number; the real proxy reports the protocol of the client
                    // that connected.
                    return 763;
                case "hasPermission":
                    return this.permissions.contains(args[0]);
                case "setPermission":
                    if ((Boolean) args[1]) {
                        this.permissions.add((String) args[0]);
                    } else {
                        this.permissions.remove(args[0]);
                    }
                    return null;
                case "getPermissions":
                    return this.permissions;
                case "sendMessage":
                case "sendMessages":
                    System.out.println("[to " + this.name + "] " + text(args));
                    return null;
                case "disconnect":
                    System.out.println(this.name + " was disconnected: " + text(args));
                    return null;
                case "equals":
                    return self == args[0];
                case "hashCode":
                    return System.identityHashCode(self);
                default:
                    Class<?> type = method.getReturnType();
                    // Any other method of the player or connection does nothing here and returns
                    // false, zero or null, where the real proxy acts.
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
            }
        }

        private static String text(Object[] args) {
            Object value = args[args.length - 1];
            if (args.length == 2 && args[0] instanceof ChatMessageType) {
                value = args[1];
            }
            if (value instanceof BaseComponent) {
                return ((BaseComponent) value).toLegacyText();
            }
            if (value instanceof BaseComponent[]) {
                return BaseComponent.toLegacyText((BaseComponent[]) value);
            }
            return value instanceof Object[] ? String.join("\n", Arrays.asList((String[]) value)) : String.valueOf(value);
        }
    }

    @Override
    public void stop() {
        this.stop("Proxy stopping");
    }

    @Override
    public void stop(String reason) {
        this.logger.info(reason);
        for (Plugin plugin : this.pluginManager.getPlugins()) {
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                this.logger.log(java.util.logging.Level.SEVERE, "Exception disabling " + plugin.getDescription().getName(), t);
            }
            this.scheduler.cancel(plugin);
            plugin.getExecutorService().shutdownNow();
        }
        this.scheduler.executor.shutdownNow();
        this.logger.info("Proxy stopped");
    }

    public Console getConsoleSender() {
        return this.console;
    }

    @Override
    public String getName() {
        return "StandInProxy";
    }

    @Override
    public String getVersion() {
        return "1.20-R0.2";
    }

    @Override
    public String getTranslation(String name, Object... args) {
        // Returns the key unchanged and ignores the arguments, where the real proxy looks up a
        // message and fills the arguments in.
        return name;
    }

    @Override
    public Logger getLogger() {
        return this.logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return Collections.unmodifiableCollection(this.players.values());
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        for (ProxiedPlayer player : this.players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public ProxiedPlayer getPlayer(UUID uuid) {
        return this.players.get(uuid);
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        return Collections.emptyMap();
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        return null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReconnectHandler getReconnectHandler() {
        return null;
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerChannel(String channel) {
    }

    @Override
    public void unregisterChannel(String channel) {
    }

    @Override
    public Collection<String> getChannels() {
        return Collections.emptyList();
    }

    @Override
    public String getGameVersion() {
        return "1.20";
    }

    @Override
    public int getProtocolVersion() {
        return 763;
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandSender getConsole() {
        return this.console;
    }

    @Override
    public File getPluginsFolder() {
        return this.pluginsFolder;
    }

    @Override
    public TaskScheduler getScheduler() {
        return this.scheduler;
    }

    @Override
    public int getOnlineCount() {
        return this.players.size();
    }

    @Override
    public void broadcast(String message) {
        // Reaches only the console; the real proxy also sends a broadcast to every online player.
        this.console.sendMessage(message);
    }

    @Override
    public void broadcast(BaseComponent... message) {
        this.console.sendMessage(message);
    }

    @Override
    public void broadcast(BaseComponent message) {
        this.console.sendMessage(message);
    }

    @Override
    public Collection<String> getDisabledCommands() {
        return Collections.emptyList();
    }

    @Override
    public Config getConfig() {
        return this.config;
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String partialName) {
        // The real proxy returns just the player whose name matches exactly when there is one;
        // here every name with that prefix is returned.
        Collection<ProxiedPlayer> found = new ArrayList<>();
        for (ProxiedPlayer player : this.players.values()) {
            if (player.getName().toLowerCase().startsWith(partialName.toLowerCase())) {
                found.add(player);
            }
        }
        return found;
    }

    @Override
    public Title createTitle() {
        throw new UnsupportedOperationException();
    }

    /** The proxy's settings: online mode on, as the real proxy's default. */
    public static class Config implements ProxyConfig {
        private boolean onlineMode = true;

        public void setOnlineMode(boolean onlineMode) {
            this.onlineMode = onlineMode;
        }

        @Override
        public boolean isOnlineMode() {
            return this.onlineMode;
        }

        @Override
        public boolean isLogCommands() {
            return true;
        }

        @Override
        public int getTimeout() {
            return 30000;
        }

        @Override
        public String getUuid() {
            return new UUID(0L, 0L).toString();
        }

        @Override
        public Collection<ListenerInfo> getListeners() {
            return Collections.emptyList();
        }

        @Override
        public Map<String, ServerInfo> getServers() {
            return Collections.emptyMap();
        }

        @Override
        public int getRemotePingCache() {
            return -1;
        }

        @Override
        public int getPlayerLimit() {
            return -1;
        }

        @Override
        public Collection<String> getDisabledCommands() {
            return Collections.emptyList();
        }

        @Override
        public int getServerConnectTimeout() {
            return 5000;
        }

        @Override
        public int getRemotePingTimeout() {
            return 5000;
        }

        @Override
        public int getThrottle() {
            return 4000;
        }

        @Override
        public boolean isIpForward() {
            return false;
        }

        @Override
        public String getFavicon() {
            return null;
        }

        @Override
        public Favicon getFaviconObject() {
            return null;
        }
    }

    /** The proxy console: it has every permission and prints what it is sent. */
    public static class Console implements CommandSender {
        private final Set<String> permissions = new HashSet<>();
        private final Set<String> groups = new HashSet<>();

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
        public void sendMessages(String... messages) {
            for (String message : messages) {
                this.sendMessage(message);
            }
        }

        @Override
        public void sendMessage(BaseComponent... message) {
            this.sendMessage(BaseComponent.toLegacyText(message));
        }

        @Override
        public void sendMessage(BaseComponent message) {
            this.sendMessage(message.toLegacyText());
        }

        @Override
        public Collection<String> getGroups() {
            return Collections.unmodifiableCollection(this.groups);
        }

        @Override
        public void addGroups(String... groups) {
            this.groups.addAll(Arrays.asList(groups));
        }

        @Override
        public void removeGroups(String... groups) {
            this.groups.removeAll(Arrays.asList(groups));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void setPermission(String permission, boolean value) {
            if (value) {
                this.permissions.add(permission);
            } else {
                this.permissions.remove(permission);
            }
        }

        @Override
        public Collection<String> getPermissions() {
            return Collections.unmodifiableCollection(this.permissions);
        }
    }

    /** Runs the plug-ins' tasks on a thread pool. */
    static class Scheduler implements TaskScheduler {
        /**
         * All plug-ins' tasks share these two threads, so a long task can hold up the others; the
         * real proxy gives each task a thread from its owner's executor.
         */
        private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
        private final AtomicInteger ids = new AtomicInteger();
        private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

        @Override
        public void cancel(int id) {
            Task task = this.tasks.remove(id);
            if (task != null) {
                task.future.cancel(false);
            }
        }

        @Override
        public void cancel(ScheduledTask task) {
            this.cancel(task.getId());
        }

        @Override
        public int cancel(Plugin plugin) {
            int count = 0;
            for (Task task : new ArrayList<>(this.tasks.values())) {
                if (task.owner == plugin) {
                    this.cancel(task.id);
                    count++;
                }
            }
            return count;
        }

        @Override
        public ScheduledTask runAsync(Plugin owner, Runnable task) {
            return this.schedule(owner, task, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
            Task scheduled = new Task(this.ids.incrementAndGet(), owner, task);
            this.tasks.put(scheduled.id, scheduled);
            // An exception from the task ends up in its future and is not logged, where the real
            // proxy logs it.
            scheduled.future = this.executor.schedule(() -> {
                try {
                    task.run();
                } finally {
                    this.tasks.remove(scheduled.id);
                }
            }, delay, unit);
            return scheduled;
        }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
            Task scheduled = new Task(this.ids.incrementAndGet(), owner, task);
            this.tasks.put(scheduled.id, scheduled);
            // Runs at a fixed rate, where the real proxy waits the period after each run ends; a
            // run that throws stops all later runs here and is not logged.
            scheduled.future = this.executor.scheduleAtFixedRate(task, delay, period, unit);
            return scheduled;
        }

        @Override
        public Unsafe unsafe() {
            return Plugin::getExecutorService;
        }

        private final class Task implements ScheduledTask {
            private final int id;
            private final Plugin owner;
            private final Runnable task;
            private volatile ScheduledFuture<?> future;

            private Task(int id, Plugin owner, Runnable task) {
                this.id = id;
                this.owner = owner;
                this.task = task;
            }

            @Override
            public int getId() {
                return this.id;
            }

            @Override
            public Plugin getOwner() {
                return this.owner;
            }

            @Override
            public Runnable getTask() {
                return this.task;
            }

            @Override
            public void cancel() {
                Scheduler.this.cancel(this.id);
            }
        }
    }
}
