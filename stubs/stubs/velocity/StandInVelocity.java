package stubs.velocity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.velocitypowered.api.command.Command;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.event.Continuation;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.PostOrder;
import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.PluginManager;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.config.ProxyConfig;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.proxy.server.ServerInfo;
import com.velocitypowered.api.scheduler.ScheduledTask;
import com.velocitypowered.api.scheduler.Scheduler;
import com.velocitypowered.api.scheduler.TaskStatus;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;

/**
 * Stand-in for the Velocity proxy program, written from what the plug-in calls: an event manager that calls the
 * {@code @Subscribe} methods of registered listeners, a scheduler, a command table, a console, back-end servers
 * (names only) and players. It is no proxy: no network.
 *
 * <p>Its main method does the proxy's part for one run: it creates the plug-in's main class as Velocity's injector
 * does (the proxy, a logger and the data directory), registers it as a listener, fires the initialize event, then
 * reads lines from standard input until "end" or the end of input, and fires the shutdown event. Lines:
 * <pre>
 * join NAME [SERVER]      a player logs in and joins SERVER (else the first in the connection order)
 * switch NAME SERVER      the player moves to another server
 * chat NAME TEXT...       the player chats; TEXT starting with '/' runs a command as the player
 * perm NAME PERMISSION    gives the player a permission
 * quit NAME               the player leaves
 * anything else           runs as a console command
 * </pre>
 * Arguments: the main class (default welsara.VelocityPlugin), the data directory (default target/velocity).
 */
public class StandInVelocity implements ProxyServer {
    private final Events events = new Events();
    private final Tasks scheduler = new Tasks();
    private final Commands commands = new Commands();
    private final Console console = new Console();
    private final Map<String, StandInPlayer> players = new ConcurrentHashMap<>();
    private final Map<String, Server> servers = new ConcurrentHashMap<>();
    private final Config config = new Config();
    private final Map<String, Object> plugins = new ConcurrentHashMap<>();

    public StandInVelocity(String... serverNames) {
        for (String name : serverNames) {
            this.servers.put(name.toLowerCase(Locale.ROOT), new Server(name));
            this.config.attemptConnectionOrder.add(name);
        }
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        String mainClass = args.length > 0 ? args[0] : "welsara.VelocityPlugin";
        Path dataDirectory = new File(args.length > 1 ? args[1] : "target/velocity").toPath();
        StandInVelocity proxy = new StandInVelocity("lobby", "survival");
        Object plugin = proxy.load(Class.forName(mainClass), dataDirectory);
        proxy.start(plugin);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("end")) {
            proxy.input(line.trim());
        }
        proxy.stop();
    }

    /** Creates the plug-in's main class as Velocity does: through Guice, with the proxy, a logger and its data directory. */
    public Object load(Class<?> mainClass, Path dataDirectory) {
        dataDirectory.toFile().mkdirs();
        StandInVelocity proxy = this;
        return Guice.createInjector(new AbstractModule() {
            @Override
            protected void configure() {
                bind(ProxyServer.class).toInstance(proxy);
                bind(org.slf4j.Logger.class).toInstance(new PrintLogger(mainClass.getSimpleName()));
                bind(Path.class).annotatedWith(DataDirectory.class).toInstance(dataDirectory);
            }
        }).getInstance(mainClass);
    }

    /** Registers the plug-in's main class as a listener, as Velocity does, and fires the initialize event. */
    public void start(Object plugin) {
        com.velocitypowered.api.plugin.Plugin description = plugin.getClass().getAnnotation(com.velocitypowered.api.plugin.Plugin.class);
        this.plugins.put(description != null ? description.id() : plugin.getClass().getName(), plugin);
        this.events.register(plugin, plugin);
        this.events.fire(new ProxyInitializeEvent());
        log("Proxy started");
    }

    /** Fires the shutdown event and stops the scheduler. */
    public void stop() {
        log("Proxy stopping");
        this.events.fire(new ProxyShutdownEvent());
        this.scheduler.executor.shutdownNow();
        log("Proxy stopped");
    }

    /** Runs one line of standard input (see the class comment). */
    public void input(String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join":
                this.join(words[1], words.length > 2 ? words[2] : null);
                return;
            case "switch":
                this.switchServer(words[1], words[2]);
                return;
            case "chat":
                this.chat(words[1], line.substring(line.indexOf(words[1]) + words[1].length()).trim());
                return;
            case "perm":
                this.player(words[1]).permissions.add(words[2]);
                return;
            case "quit":
                this.players.remove(words[1].toLowerCase(Locale.ROOT));
                log(words[1] + " left");
                return;
            default:
                this.command(this.console, line);
        }
    }

    /** A player logs in and, if let in, joins the given server (else the first in the connection order). */
    public StandInPlayer join(String name, String server) {
        StandInPlayer player = new StandInPlayer(this, name);
        LoginEvent login = this.events.fire(new LoginEvent(player));
        if (!login.getResult().isAllowed()) {
            log(name + " was refused: " + plain(login.getResult().getReasonComponent().orElse(Component.empty())));
            return null;
        }
        this.players.put(name.toLowerCase(Locale.ROOT), player);
        log(name + " logged in");
        this.switchServer(name, server != null ? server : this.config.attemptConnectionOrder.get(0));
        return player;
    }

    /** The player asks to join a server; answers whether the player is on a server afterwards. */
    public boolean switchServer(String name, String server) {
        StandInPlayer player = this.player(name);
        ServerPreConnectEvent event = this.events.fire(new ServerPreConnectEvent(player, this.server(server)));
        Optional<RegisteredServer> target = event.getResult().getServer();
        if (!target.isPresent()) {
            log(name + " may not join " + server);
            return false;
        }
        player.server = (Server) target.get();
        this.events.fire(new ServerConnectedEvent(player, player.server));
        log(name + " is on " + player.server.getServerInfo().getName());
        return true;
    }

    /** The player sends a chat line; a line starting with '/' runs a command. Answers whether it went through. */
    public boolean chat(String name, String message) {
        StandInPlayer player = this.player(name);
        if (message.startsWith("/")) {
            return this.command(player, message.substring(1));
        }
        PlayerChatEvent event = this.events.fire(new PlayerChatEvent(player, message));
        log("<" + name + "> " + message + (event.getResult().isAllowed() ? "" : " (denied)"));
        return event.getResult().isAllowed();
    }

    /** Runs a command line as the given source; answers whether it ran. */
    public boolean command(CommandSource source, String line) {
        boolean ran;
        try {
            ran = this.commands.executeAsync(source, line).join();
        } catch (java.util.concurrent.CompletionException e) {
            log("An error occurred while running this command: " + line);
            e.getCause().printStackTrace(System.out);
            return false;
        }
        if (!ran) {
            source.sendMessage(Component.text("Command not run: " + line));
        }
        return ran;
    }

    public StandInPlayer player(String name) {
        StandInPlayer player = this.players.get(name.toLowerCase(Locale.ROOT));
        if (player == null) {
            throw new IllegalArgumentException("No player " + name);
        }
        return player;
    }

    public Server server(String name) {
        Server server = this.servers.get(name.toLowerCase(Locale.ROOT));
        if (server == null) {
            throw new IllegalArgumentException("No server " + name);
        }
        return server;
    }

    public Config getConfig() {
        return this.config;
    }

    @Override
    public Events getEventManager() {
        return this.events;
    }

    @Override
    public Scheduler getScheduler() {
        return this.scheduler;
    }

    @Override
    public CommandManager getCommandManager() {
        return this.commands;
    }

    @Override
    public Console getConsoleCommandSource() {
        return this.console;
    }

    @Override
    public Collection<Player> getAllPlayers() {
        return Collections.unmodifiableCollection(new ArrayList<>(this.players.values()));
    }

    @Override
    public Collection<RegisteredServer> matchServer(String partialName) {
        List<RegisteredServer> found = new ArrayList<>();
        for (Server server : this.servers.values()) {
            if (server.getServerInfo().getName().toLowerCase(Locale.ROOT).startsWith(partialName.toLowerCase(Locale.ROOT))) {
                found.add(server);
            }
        }
        return found;
    }

    @Override
    public ProxyConfig getConfiguration() {
        return this.config;
    }

    @Override
    public PluginManager getPluginManager() {
        return id -> {
            Object plugin = this.plugins.get(id);
            return plugin == null ? Optional.empty() : Optional.of((PluginContainer) () -> Optional.of(plugin));
        };
    }

    static void log(String line) {
        System.out.println("[Proxy] " + line);
        System.out.flush();
    }

    /** The text of a component and its children, without styles. */
    public static String plain(Component component) {
        StringBuilder text = new StringBuilder();
        if (component instanceof TextComponent) {
            text.append(((TextComponent) component).content());
        }
        for (Component child : component.children()) {
            text.append(plain(child));
        }
        return text.toString();
    }

    /** Calls the {@code @Subscribe} methods of the registered listeners, FIRST ones before the others. */
    public static class Events implements EventManager {
        private final List<Object[]> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void register(Object plugin, Object listener) {
            this.listeners.add(new Object[]{plugin, listener});
        }

        @Override
        public void unregisterListener(Object plugin, Object listener) {
            this.listeners.removeIf(entry -> entry[0] == plugin && entry[1] == listener);
        }

        @Override
        public void unregisterListeners(Object plugin) {
            this.listeners.removeIf(entry -> entry[0] == plugin);
        }

        /** Fires an event and waits for the work its listeners hand back; answers the event. */
        public <E> E fire(E event) {
            for (PostOrder order : PostOrder.values()) {
                for (Object[] entry : this.listeners) {
                    for (Method method : entry[1].getClass().getMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe != null && subscribe.order() == order && method.getParameterCount() == 1
                                && method.getParameterTypes()[0].isInstance(event)) {
                            this.call(entry[1], method, event);
                        }
                    }
                }
            }
            return event;
        }

        private void call(Object listener, Method method, Object event) {
            try {
                method.setAccessible(true);
                Object result = method.invoke(listener, event);
                if (result instanceof EventTask) {
                    CompletableFuture<Void> done = new CompletableFuture<>();
                    Runnable work = () -> ((EventTask) result).execute(new Continuation() {
                        @Override
                        public void resume() {
                            done.complete(null);
                        }

                        @Override
                        public void resumeWithException(Throwable exception) {
                            done.completeExceptionally(exception);
                        }
                    });
                    if (((EventTask) result).requiresAsync()) {
                        new Thread(work, "event-task").start();
                    } else {
                        work.run();
                    }
                    done.join();
                }
            } catch (InvocationTargetException e) {
                log("Exception in listener " + listener.getClass().getName() + ": " + e.getCause());
                e.getCause().printStackTrace(System.out);
            } catch (Exception e) {
                log("Exception in listener " + listener.getClass().getName() + ": " + e);
                e.printStackTrace(System.out);
            }
        }
    }

    /** Runs the plug-ins' tasks on a thread pool. */
    public static class Tasks implements Scheduler {
        private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

        @Override
        public TaskBuilder buildTask(Object plugin, Runnable task) {
            return new TaskBuilder() {
                private long delay;
                private long repeat;

                @Override
                public TaskBuilder delay(long time, TimeUnit unit) {
                    this.delay = unit.toMillis(time);
                    return this;
                }

                @Override
                public TaskBuilder repeat(long time, TimeUnit unit) {
                    this.repeat = unit.toMillis(time);
                    return this;
                }

                @Override
                public ScheduledTask schedule() {
                    Task scheduled = new Task();
                    if (this.repeat > 0) {
                        scheduled.future = Tasks.this.executor.scheduleAtFixedRate(task, this.delay, this.repeat, TimeUnit.MILLISECONDS);
                    } else {
                        scheduled.future = Tasks.this.executor.schedule(task, this.delay, TimeUnit.MILLISECONDS);
                    }
                    return scheduled;
                }
            };
        }

        private static final class Task implements ScheduledTask {
            private volatile ScheduledFuture<?> future;

            @Override
            public TaskStatus status() {
                if (this.future.isCancelled()) {
                    return TaskStatus.CANCELLED;
                }
                return this.future.isDone() ? TaskStatus.FINISHED : TaskStatus.SCHEDULED;
            }

            @Override
            public void cancel() {
                this.future.cancel(false);
            }
        }
    }

    /** The command table: fires the command event, then runs the command the first word names. */
    public class Commands implements CommandManager {
        private final Map<String, Command> commands = new ConcurrentHashMap<>();

        @Override
        public void register(String alias, Command command, String... otherAliases) {
            this.commands.put(alias.toLowerCase(Locale.ROOT), command);
            for (String other : otherAliases) {
                this.commands.put(other.toLowerCase(Locale.ROOT), command);
            }
        }

        @Override
        public CompletableFuture<Boolean> executeAsync(CommandSource source, String commandLine) {
            CommandExecuteEvent event = StandInVelocity.this.events.fire(new CommandExecuteEvent(source, commandLine));
            if (!event.getResult().isAllowed()) {
                return CompletableFuture.completedFuture(false);
            }
            // A command result that replaces the command text is not applied here, unlike
            // Velocity, which runs the replacement; the line always runs as typed.
            String[] words = commandLine.trim().split(" +");
            Command command = this.commands.get(words[0].toLowerCase(Locale.ROOT));
            if (!(command instanceof SimpleCommand)) {
                return CompletableFuture.completedFuture(false);
            }
            String[] arguments = Arrays.copyOfRange(words, 1, words.length);
            SimpleCommand.Invocation invocation = new SimpleCommand.Invocation() {
                @Override
                public CommandSource source() {
                    return source;
                }

                @Override
                public String alias() {
                    return words[0];
                }

                @Override
                public String[] arguments() {
                    return arguments;
                }
            };
            if (!((SimpleCommand) command).hasPermission(invocation)) {
                return CompletableFuture.completedFuture(false);
            }
            try {
                ((SimpleCommand) command).execute(invocation);
            } catch (RuntimeException e) {
                // as the proxy does: a command that throws fails its future, the proxy goes on
                return CompletableFuture.failedFuture(e);
            }
            return CompletableFuture.completedFuture(true);
        }
    }

    /** The proxy console: it has every permission and prints what it is sent. */
    public static class Console implements CommandSource {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(Component message) {
            System.out.println("[console] " + plain(message));
            System.out.flush();
        }
    }

    /** A player: its permissions are the ones given with "perm"; it prints what it is sent. */
    public static class StandInPlayer implements Player {
        private final StandInVelocity proxy;
        private final String name;
        private final UUID uuid;
        private final Set<String> permissions = new HashSet<>();
        private volatile Server server;
        private volatile boolean active = true;

        StandInPlayer(StandInVelocity proxy, String name) {
            this.proxy = proxy;
            this.name = name;
            // The UUID is always the offline-mode one made from the name, even while the config
            // says online mode. Velocity in online mode gives the account's UUID instead.
            this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        public Set<String> getPermissions() {
            return this.permissions;
        }

        @Override
        public String getUsername() {
            return this.name;
        }

        @Override
        public UUID getUniqueId() {
            return this.uuid;
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            // This is a fixed loopback address and port for every player. The proxy gives each
            // player's real client address.
            return new InetSocketAddress("127.0.0.1", 25565);
        }

        @Override
        public Optional<ServerConnection> getCurrentServer() {
            Server current = this.server;
            return current == null ? Optional.empty() : Optional.of(() -> current.getServerInfo());
        }

        @Override
        public boolean isActive() {
            return this.active;
        }

        @Override
        public void disconnect(Component reason) {
            // Unlike Velocity, no DisconnectEvent is fired here, so listeners never hear of the
            // player leaving. The "quit" input line fires none either.
            this.active = false;
            this.proxy.players.remove(this.name.toLowerCase(Locale.ROOT));
            log(this.name + " was disconnected: " + plain(reason));
        }

        @Override
        public boolean sendPluginMessage(ChannelIdentifier identifier, byte[] data) {
            // Nothing is sent. The answer only tells whether the player is still active, whereas
            // Velocity passes the message on to the client.
            return this.active;
        }

        @Override
        public boolean hasPermission(String permission) {
            return this.permissions.contains(permission);
        }

        @Override
        public void sendMessage(Component message) {
            System.out.println("[to " + this.name + "] " + plain(message));
            System.out.flush();
        }
    }

    /** A back-end server: a name only. */
    public static class Server implements RegisteredServer {
        private final ServerInfo info;

        Server(String name) {
            this.info = new ServerInfo(name);
        }

        @Override
        public ServerInfo getServerInfo() {
            return this.info;
        }
    }

    /** The proxy's settings: online mode on, as the real proxy's default, and the servers' connection order. */
    public static class Config implements ProxyConfig {
        private final List<String> attemptConnectionOrder = new ArrayList<>();
        private volatile boolean onlineMode = true;

        public void setOnlineMode(boolean onlineMode) {
            this.onlineMode = onlineMode;
        }

        @Override
        public boolean isOnlineMode() {
            return this.onlineMode;
        }

        @Override
        public List<String> getAttemptConnectionOrder() {
            return this.attemptConnectionOrder;
        }
    }

    /** The slf4j logger Velocity hands a plug-in: prints each line with its level. */
    static class PrintLogger extends LegacyAbstractLogger {
        PrintLogger(String name) {
            this.name = name;
        }

        @Override
        protected String getFullyQualifiedCallerName() {
            return null;
        }

        @Override
        protected void handleNormalizedLoggingCall(Level level, Marker marker, String message, Object[] arguments, Throwable throwable) {
            System.out.println("[" + this.name + "] " + level + ": " + MessageFormatter.basicArrayFormat(message, arguments));
            if (throwable != null) {
                throwable.printStackTrace(System.out);
            }
            System.out.flush();
        }

        @Override
        public boolean isTraceEnabled() {
            return false;
        }

        @Override
        public boolean isDebugEnabled() {
            return false;
        }

        @Override
        public boolean isInfoEnabled() {
            return true;
        }

        @Override
        public boolean isWarnEnabled() {
            return true;
        }

        @Override
        public boolean isErrorEnabled() {
            return true;
        }
    }
}
