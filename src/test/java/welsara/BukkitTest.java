package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.bukkit.StandInServer;
import stubs.bukkit.StandInServer.StandInPlayer;

/** The Bukkit host: the plug-in loaded from its plugin.yml and enabled by the server stand-in, as Bukkit does. */
class BukkitTest {
    @TempDir
    Path temp;
    private StandInServer server;
    private BukkitPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        this.server = new StandInServer();
        Bukkit.setServer(this.server);
        // The directory holding the compiled plug-in classes is loaded in place of its jar.
        File classes = new File(PluginHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        this.plugin = (BukkitPlugin) this.server.load(classes, this.temp.toFile());
        this.server.enable(this.plugin);
    }

    @AfterEach
    void stop() {
        this.server.disable(this.plugin);
        // Handler lists are static, so disabling before shutdown keeps one test's listeners out of
        // the next test's counts.
        this.server.shutdown();
    }

    @Test
    void startRegistersTheListenersAndStopRemovesThem() {
        assertTrue(this.plugin.isEnabled());
        assertNotNull(this.plugin.getService(PunishmentHandler.class).getClass());
        assertEquals(1, AsyncPlayerPreLoginEvent.getHandlerList().getRegisteredListeners().length);
        assertEquals(1, PlayerLoginEvent.getHandlerList().getRegisteredListeners().length);
        assertEquals(1, AsyncPlayerChatEvent.getHandlerList().getRegisteredListeners().length);

        this.server.disable(this.plugin);
        assertFalse(this.plugin.isEnabled());
        assertEquals(0, AsyncPlayerPreLoginEvent.getHandlerList().getRegisteredListeners().length);
        // Enabled again, leaving the state stop() expects.
        this.server.enable(this.plugin);
    }

    @Test
    void playerWrappedAgainIsTheSameKey() {
        StandInPlayer player = this.server.newPlayer("Alice", "10.0.0.1");
        Sender first = this.plugin.wrapSender(player);
        // the cache lets the wrapper go; the next one is a new wrapper of the same player, found where the first was kept
        this.plugin.removeSender(first);
        Sender second = this.plugin.wrapSender(player);
        assertNotSame(first, second);
        // Distinct objects that are equal with the same hash, so a set holding the first finds the
        // second.
        assertTrue(new HashSet<>(List.of(first)).contains(second));
    }

    @Test
    void lockdownRefusesTheLogin() {
        StandInPlayer player = this.server.newPlayer("Alice", "10.0.0.1");
        assertNotNull(((PunishmentHandler) this.plugin.getService(PunishmentHandler.class)).getTask());
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        // the refusal names its kick result by a hidden string, which is none of Bukkit's results here
        assertThrows(IllegalArgumentException.class, () -> new LoginListener(this.plugin).onPlayerLogin(login));
    }

    /** A database that answers the ban lookups with the given record and otherwise hands back the text it is given. */
    private static Database answering(PunishmentRecord ban) {
        return (Database) Proxy.newProxyInstance(Database.class.getClassLoader(), new Class[]{Database.class}, (p, m, a) -> {
            if (m.getName().equals("findByKeyAndFlag")) {
                return ban;
            }
            // Text-returning methods hand back their first argument, so messages come through
            // unfilled.
            if (m.getReturnType() == CharSequence.class && a != null && a[0] instanceof CharSequence) {
                return a[0];
            }
            Class<?> type = m.getReturnType();
            // Primitives get a zero since a proxy may not return null for them; the host and its
            // database manager come from the running plug-in.
            return type == boolean.class ? (Object) false : type == long.class ? (Object) 0L : type == int.class ? (Object) 0
                    : type == PluginHost.class ? ServiceLocator.INSTANCE.getPlugin()
                    : type == DatabaseManager.class ? ServiceLocator.INSTANCE.getPlugin().getService(DatabaseManager.class) : null;
        });
    }

    @Test
    void preLoginIsRefusedOnlyWhenTheDatabaseHasABan() throws Exception {
        StandInPlayer player = this.server.newPlayer("Bob", "10.0.0.2");
        String uuid = player.getUniqueId().toString();
        LoginBanCheck dispatcher = new LoginBanCheck(this.plugin);
        DebugLogger logger = (DebugLogger) this.plugin.getService(DebugLogger.class);
        PunishmentRecord ban = new PunishmentRecord(PunishmentType.BAN, uuid, "10.0.0.2", "reason", null, "Staff", null, null,
                System.currentTimeMillis(), -1L, (byte) 0, false, false, true, 1L);

        AsyncPlayerPreLoginEvent allowed = new AsyncPlayerPreLoginEvent("Bob", InetAddress.getByName("10.0.0.2"), player.getUniqueId());
        // Both holders are reused by the refused case below.
        BooleanHolder block = new BooleanHolder();
        BooleanHolder sent = new BooleanHolder();
        // No ban: the event stays allowed and neither holder is set.
        new SendTask(dispatcher, "Bob", (byte) 0, allowed, uuid, block, null, "10.0.0.2", logger, sent).invoke(answering(null));
        assertEquals(AsyncPlayerPreLoginEvent.Result.ALLOWED, allowed.getLoginResult());
        assertFalse(block.value || sent.value);

        AsyncPlayerPreLoginEvent refused = new AsyncPlayerPreLoginEvent("Bob", InetAddress.getByName("10.0.0.2"), player.getUniqueId());
        // a ban goes to the refusal, whose kick result is named by a hidden string, none of Bukkit's results here
        assertThrows(IllegalArgumentException.class, () -> new SendTask(dispatcher, "Bob", (byte) 0, refused, uuid, block, null,
                "10.0.0.2", logger, sent).invoke(answering(ban)));
    }

    @Test
    void chatOfAMutedPlayerIsCancelled() {
        StandInPlayer muted = this.server.newPlayer("Carol", "10.0.0.3");
        StandInPlayer other = this.server.newPlayer("Dave", "10.0.0.4");
        ((UserDataModule) this.plugin.getService(UserDataModule.class)).cachePlayer(muted.getUniqueId().toString(),
                new PunishmentRecord(PunishmentType.MUTE, muted.getUniqueId().toString(), "10.0.0.3", "reason", null, "Staff", null, null,
                        System.currentTimeMillis(), -1L, (byte) 0, false, false, true, 1L));
        Set<Player> recipients = new HashSet<>(List.of(muted, other));

        AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(true, muted, "hi", recipients);
        // Called through the plugin manager so the registered chat listener handles it.
        this.server.getPluginManager().callEvent(chat);
        assertTrue(chat.isCancelled());

        // A separate set, so the first event's handling cannot change this one's recipients.
        AsyncPlayerChatEvent free = new AsyncPlayerChatEvent(true, other, "hi", new HashSet<>(recipients));
        this.server.getPluginManager().callEvent(free);
        assertFalse(free.isCancelled());
    }

    @Test
    void vaultExemptionFollowsThePermissionPlugin() {
        StandInPlayer player = this.server.newPlayer("Erin", "10.0.0.5");
        DebugLogger logger = (DebugLogger) this.plugin.getService(DebugLogger.class);
        String id = player.getUniqueId().toString();
        // The Vault answer alone decides: true grants, false denies.
        assertTrue(VaultPermissions.INSTANCE.hasPermission(this.plugin, id, player.getUniqueId(), "BAN", vault(true), logger));
        assertFalse(VaultPermissions.INSTANCE.hasPermission(this.plugin, id, player.getUniqueId(), "BAN", vault(false), logger));
    }

    /**
     * A Vault permission whose every check returns the given answer.
     */
    private static Permission vault(boolean given) {
        return new Permission() {
            @Override
            public String getName() {
                return "Perms";
            }

            @Override
            public boolean hasGroupSupport() {
                return false;
            }

            @Override
            public String[] getPlayerGroups(String world, OfflinePlayer player) {
                return new String[0];
            }

            @Override
            public boolean playerHas(String world, OfflinePlayer player, String permission) {
                return given;
            }

            @Override
            public String getPrimaryGroup(Player player) {
                return null;
            }
        };
    }

    /** The plug-in's database (AnsweringDataSource), also keeping the values bound to each statement it runs. */
    public static class RecordingSource extends AnsweringDataSource {
        /**
         * Static because HikariCP builds the source itself from its class name, leaving the test
         * no instance to ask; never cleared.
         */
        static final List<List<Object>> EXECUTED = new CopyOnWriteArrayList<>();

        @Override
        public Connection getConnection() {
            Connection connection = super.getConnection();
            return (Connection) Proxy.newProxyInstance(RecordingSource.class.getClassLoader(), new Class[]{Connection.class}, (p, m, a) -> {
                // Each call goes to the answering connection first; only prepared statements are
                // wrapped.
                Object result = m.invoke(connection, a);
                if (!(result instanceof PreparedStatement)) {
                    return result;
                }
                // One list per statement, filled by every two-argument setter in call order.
                List<Object> bound = new ArrayList<>();
                return Proxy.newProxyInstance(RecordingSource.class.getClassLoader(), new Class[]{PreparedStatement.class}, (q, n, b) -> {
                    if (n.getName().startsWith("set") && b != null && b.length == 2) {
                        bound.add(b[1]);
                    } else if (n.getName().startsWith("execute")) {
                        // The same list is added on every execute, so a statement run twice
                        // appears twice.
                        EXECUTED.add(bound);
                    }
                    return n.invoke(result, b);
                });
            });
        }
    }

    @Test
    void joinHandsThePlayerToTheDatabase() throws Exception {
        // Disabled so the next enable builds its pool from the settings file.
        this.server.disable(this.plugin);
        Path settings = this.temp.resolve("hikari.properties");
        Files.writeString(settings, "dataSourceClassName=" + RecordingSource.class.getName() + "\n");
        // HikariCP reads the file named by this property when a configuration is created, so it
        // must be set during enable.
        System.setProperty("hikaricp.configurationFile", settings.toString());
        try {
            this.server.enable(this.plugin);
        } finally {
            // Cleared straight after, so later tests get the default pool again.
            System.clearProperty("hikaricp.configurationFile");
        }
        List<LogRecord> logged = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) { logged.add(record); }
            public void flush() { }
            public void close() { }
        };
        // The handler is attached only around the join, catching just what it logs.
        this.plugin.getLogger().addHandler(handler);
        // the option is hidden, so it reads its default (on): the start registers the join listener
        assertEquals(1, PlayerJoinEvent.getHandlerList().getRegisteredListeners().length);
        StandInPlayer player = this.server.newPlayer("Alice", "10.0.0.1");
        this.server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        this.plugin.getLogger().removeHandler(handler);

        // the join's lookups bind the player's UUID and IP; the name history record (SyncTask) reaches
        // Database.logUpdate, where SqlDatabase.matchesRecord refuses the hidden (empty) column name before any statement
        assertTrue(RecordingSource.EXECUTED.stream().anyMatch(bound -> bound.contains(player.getUniqueId().toString())));
        // The IP binding shows the join also looked the player up by address.
        assertTrue(RecordingSource.EXECUTED.stream().anyMatch(bound -> bound.contains("10.0.0.1")));
        // The name history write fails inside logUpdate with IllegalArgumentException, which is
        // logged rather than thrown to the caller.
        assertTrue(logged.stream().anyMatch(record -> record.getThrown() instanceof IllegalArgumentException && Arrays.stream(
                record.getThrown().getStackTrace()).anyMatch(frame -> frame.getMethodName().equals("logUpdate"))));
    }
}
