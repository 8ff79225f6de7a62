package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.util.Tristate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The punishment core on a proxy host (mode 1) with the settings at their defaults (the settings file is hidden). */
class PunishmentCoreTest {
    private final Map<Class<?>, BaseModule> services = new HashMap<>();
    /**
     * Read by the host's getOnlineSenders, so adding a sender here puts it online.
     */
    private final List<Sender> online = new ArrayList<>();
    /** What the test host bridge was asked to refuse or cancel. */
    private final List<Object> refused = new ArrayList<>();
    private PluginHost host;

    @TempDir
    Path temp;

    /** A player (or the console) that records what it is sent and holds the permissions given. */
    private static TestSender player(String name, boolean console) {
        // Every player shares the address 10.0.0.1.
        return new TestSender(name, UUID.randomUUID(), "10.0.0.1", console);
    }

    /** LuckPerms as the bridge reaches it by reflection: users by UUID (their primary group), groups by name. */
    public static final class Perms {
        final Map<UUID, Object> users = new HashMap<>();
        final Map<String, Object> groups = new HashMap<>();

        /**
         * One object plays both managers. The api proxy wraps it as each manager type on the way
         * out.
         */
        public Perms getUserManager() { return this; }
        public Perms getGroupManager() { return this; }
        public Object getUser(UUID uuid) { return this.users.get(uuid); }
        public Object getGroup(String name) { return this.groups.get(name); }
    }

    public static final class Group {
        final int weight;
        Group(int weight) { this.weight = weight; }
        public OptionalInt getWeight() { return OptionalInt.of(this.weight); }
    }

    public static final class User {
        final String group;
        final Set<String> nodes;
        User(String group, Set<String> nodes) { this.group = group; this.nodes = nodes; }
        public String getPrimaryGroup() { return this.group; }
        /**
         * Cached data and permission data are this same object, so checkPermission is reached
         * through getCachedData().getPermissionData().
         */
        public User getCachedData() { return this; }
        public User getPermissionData() { return this; }
        /**
         * Tristate.of of a boolean gives TRUE or FALSE, never UNDEFINED.
         */
        public Tristate checkPermission(String node) { return Tristate.of(this.nodes.contains(node)); }
    }

    /**
     * Static, because the bridge's getPlugin reads it and must see what luckPerms installed last.
     */
    private static Perms installed;

    /** Installs the given permissions as LuckPerms' API, through LuckPerms' own provider (none for null). */
    private static void luckPerms(Perms perms) throws ReflectiveOperationException {
        // Set before registering, so the bridge and the provider agree while the registration
        // runs.
        installed = perms;
        Method method = perms == null ? LuckPermsProvider.class.getDeclaredMethod("unregister")
                : LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        method.setAccessible(true);
        // Both methods are static, hence the null receiver.
        method.invoke(null, perms == null ? new Object[0] : new Object[]{api(LuckPerms.class, perms)});
    }

    /** The API type over a plain object: each call goes to its method of the same name, wrapped as the type returned. */
    private static Object api(Class<?> type, Object target) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            // A proxy passes a null argument array for a call with no arguments.
            int count = a == null ? 0 : a.length;
            for (Method method : target.getClass().getMethods()) {
                // Matched by name and argument count only. If two overloads take the same count,
                // whichever getMethods lists first is called.
                if (method.getName().equals(m.getName()) && method.getParameterCount() == count) {
                    Object result = method.invoke(target, a);
                    // A result of another type is wrapped again. For example, the Perms returned
                    // by getUserManager becomes a UserManager, while OptionalInt and Tristate pass
                    // through as they are.
                    return result == null || m.getReturnType().isInstance(result) ? result : api(m.getReturnType(), result);
                }
            }
            // An API method with no counterpart fails loudly instead of answering null.
            throw new UnsupportedOperationException(m.getName());
        });
    }

    final class Bridge extends HostBridge {
        /**
         * The login event passed in is the resolved player itself.
         */
        @Override public ResolvedPlayer createPlayerData(Object event) { return (ResolvedPlayer) event; }
        @Override public String getServerName(Object event) { return "lobby"; }
        @Override public void disallowLogin(Object event, CharSequence message) { refused.add(event); }
        @Override public boolean isOnlineMode() { return true; }
        /**
         * Answers for any plug-in name; null while no LuckPerms is installed.
         */
        @Override public Object getPlugin(String name) { return installed; }
        /**
         * The bridge itself never grants, so outcomes come only from LuckPerms or the sender's own
         * nodes.
         */
        @Override public boolean isInGroup(String uuid, String name, String group) { return false; }
        @Override public boolean hasPermission(String uuid, String name, String node) { return false; }
    }

    @BeforeEach
    void setUp() {
        this.host = TestHost.create(this.services, this.online, Logger.getLogger("PunishmentCoreTest"), this.temp.toFile(),
                Map.of("loadFile", TestHost.LOAD_FILE));
        ServiceLocator.INSTANCE.setPlugin(this.host);
        // Static, and cleared again in tearDown.
        HostBridge.instance = new Bridge();
        DebugLogger logger = new DebugLogger(this.host);
        this.services.put(DebugLogger.class, logger);
        logger.load();
        // the start's own settings (all empty) name no driver: the jobs get the closed database
        DatabaseManager manager = new DatabaseManager(this.host);
        this.services.put(DatabaseManager.class, manager);
        manager.init();
        this.services.put(PunishmentHandler.class, new PunishmentHandler(this.host));
        UserDataModule users = new UserDataModule(this.host);
        this.services.put(UserDataModule.class, users);
        users.init();
    }

    @AfterEach
    void tearDown() throws Exception {
        this.services.get(DatabaseManager.class).reload();
        // Unregistered so the next test starts without LuckPerms.
        luckPerms(null);
        HostBridge.instance = null;
        ServiceLocator.INSTANCE.setPlugin(null);
    }

    private PunishmentHandler handler() {
        return (PunishmentHandler) this.services.get(PunishmentHandler.class);
    }

    @Test
    void permissionGoesByGroupWeightThenByNodes() throws Exception {
        TestSender console = player("CONSOLE", true);
        TestSender staff = player("Staff", false);
        TestSender target = player("Target", false);
        PunishmentHandler handler = handler();

        // no permission plug-in: the permission nodes decide (the nodes' names are hidden, so the same empty node)
        assertTrue(handler.checkPermission(console.proxy, PunishmentType.BAN, target.uuid.toString()));
        assertFalse(handler.checkPermission(staff.proxy, PunishmentType.BAN, target.uuid.toString()));
        staff.permissions.add("");
        assertTrue(handler.checkPermission(staff.proxy, PunishmentType.BAN, target.uuid.toString()));

        // with LuckPerms the group weights decide, whatever the nodes say
        Perms perms = new Perms();
        perms.groups.put("admin", new Group(100));
        perms.groups.put("mod", new Group(50));
        perms.users.put(staff.uuid, new User("mod", Set.of()));
        perms.users.put(target.uuid, new User("admin", Set.of()));
        luckPerms(perms);
        // Weight 50 against the target's 100: refused.
        assertFalse(handler.checkPermission(staff.proxy, PunishmentType.BAN, target.uuid.toString()));
        perms.users.put(staff.uuid, new User("admin", Set.of()));
        // Weight 100 against 100: an equal weight is enough.
        assertTrue(handler.checkPermission(staff.proxy, PunishmentType.BAN, target.uuid.toString()));
    }

    @Test
    void targetIsExemptByItsPermission() throws Exception {
        TestSender target = player("Target", false);
        PunishmentHandler handler = handler();
        String offline = UUID.randomUUID().toString();

        // online: the target's own (hidden) exemption node
        this.online.add(target.proxy);
        assertFalse(handler.checkPunishment(target.proxy, PunishmentType.MUTE));
        target.permissions.add("");
        assertTrue(handler.checkPunishment(target.proxy, PunishmentType.MUTE));

        // offline: the node as LuckPerms holds it
        assertFalse(handler.checkPunishment("Away", offline, PunishmentType.BAN));
        Perms perms = new Perms();
        perms.users.put(UUID.fromString(offline), new User("default", Set.of("")));
        luckPerms(perms);
        assertTrue(handler.checkPunishment("Away", offline, PunishmentType.BAN));
    }

    @Test
    void muteBlocksChatAndListedCommandsOnly() {
        TestSender muted = player("Muted", false);
        TestSender free = player("Free", false);
        UserDataModule users = (UserDataModule) this.services.get(UserDataModule.class);
        users.cachePlayer(muted.uuid.toString(), new PunishmentRecord(PunishmentType.MUTE, muted.uuid.toString(), null, "spam",
                null, "Staff", null, null, System.currentTimeMillis(), 0L, (byte) -1, false, false, true, 1L));
        MessageHandler chat = users.getMessageHandler();
        // Distinct objects as events, so the refused list shows which messages were blocked.
        Object said = "said", listed = "listed", unlisted = "unlisted", other = "other";

        chat.handleMessage(said, "hello", muted.proxy);
        // the muted commands are hidden, so each is the empty text followed by a space: a command with arguments is listed
        chat.handleMessage(listed, "/msg Bob hi", muted.proxy);
        chat.handleMessage(unlisted, "/spawn", muted.proxy);
        chat.handleMessage(other, "hello", free.proxy);
        assertEquals(List.of(said, listed), this.refused);
    }

    @Test
    void muteCacheReloadsTheOnlinePlayersInBatches() throws Exception {
        List<TestSender> players = new ArrayList<>();
        // Eight online players, one more than a full batch of six plus one.
        for (int i = 0; i < 8; i++) {
            players.add(player("P" + i, false));
            this.online.add(players.get(i).proxy);
        }
        UserDataModule users = (UserDataModule) this.services.get(UserDataModule.class);
        AnsweringDataSource mutes = new AnsweringDataSource();
        SqlDatabase database = new SqlDatabase(this.host, mutes.getConnection());

        // a query answers the mute of the player it binds first: the seventh player starts the second batch of six
        mutes.setMuted(players.get(6).uuid.toString());
        users.loadPlayers(database);
        // The cache is keyed by UUID objects, not strings.
        assertEquals(Set.of(players.get(6).uuid), users.getPlayerCache().keySet());

        // a reload that finds as many mutes, of other players, serves the new ones
        mutes.setMuted(players.get(0).uuid.toString());
        users.loadPlayers(database);
        // The second load replaces the cache rather than adding to it, so only P0 remains.
        assertEquals(Set.of(players.get(0).uuid), users.getPlayerCache().keySet());
    }

    @Test
    void loginBanCheckFollowsWhatTheDatabaseAnswers() throws Exception {
        LoginBanCheck dispatcher = handler().getDispatcher();
        String uuid = UUID.randomUUID().toString();
        ResolvedPlayer login = new ResolvedPlayer("Steve", uuid, "10.0.0.2");

        // the database is not open, so it answers no ban: the login goes on
        dispatcher.handleEvent(login);
        assertTrue(this.refused.isEmpty());

        // a ban found for the player refuses the login
        PunishmentRecord ban = new PunishmentRecord(PunishmentType.BAN, uuid, null, "cheating", null, "Staff", null, null,
                System.currentTimeMillis(), 0L, (byte) -1, false, false, true, 7L);
        // Out-parameters the task sets as it goes.
        BooleanHolder block = new BooleanHolder();
        BooleanHolder found = new BooleanHolder();
        new SendTask(dispatcher, "Steve", (byte) 0, login, uuid, block, "lobby", "10.0.0.2",
                (DebugLogger) this.services.get(DebugLogger.class), found).invoke(answering(ban, null));
        assertTrue(found.value);
        assertTrue(block.value);
        assertTrue(this.refused.contains(login));

        // an error of the database goes up to the job runner's error handling; the login is not refused
        List<Object> refusedBefore = new ArrayList<>(this.refused);
        RuntimeException failure = new IllegalStateException("down");
        // The very same exception, not wrapped.
        assertSame(failure, assertThrows(IllegalStateException.class, () -> new SendTask(dispatcher, "Steve", (byte) 0, login, uuid,
                new BooleanHolder(), "lobby", "10.0.0.2", (DebugLogger) this.services.get(DebugLogger.class), new BooleanHolder())
                .invoke(answering(null, failure))));
        assertEquals(refusedBefore, this.refused);
    }

    /** The closed database the manager hands out, but whose ban lookups answer the record given or throw the failure given. */
    private Database answering(PunishmentRecord record, RuntimeException failure) {
        // Every call except the ban lookup goes to the manager's closed database.
        Database closed = ((DatabaseManager) this.services.get(DatabaseManager.class)).getDatabase();
        return (Database) Proxy.newProxyInstance(Database.class.getClassLoader(), new Class[]{Database.class}, (p, m, a) -> {
            if (!m.getName().equals("findByKeyAndFlag")) {
                return m.invoke(closed, a);
            }
            if (failure != null) {
                throw failure;
            }
            return record;
        });
    }

    @Test
    void templateIsFoundByCommandAndType() {
        EntryRegistry templates = ((DebugLogger) this.services.get(DebugLogger.class)).getTemplateRegistry();
        PunishmentTemplate spam = new PunishmentTemplate((byte) 3, "Spam", PunishmentType.MUTE, null, false, List.of(), 0L, null);
        templates.getEntries().add(spam);

        // The name matches regardless of case, but the type must match too.
        assertSame(spam, templates.find(PunishmentType.MUTE, "SPAM"));
        assertNull(templates.find(PunishmentType.BAN, "spam"));
        assertNull(templates.find(PunishmentType.MUTE, "flood"));
        PunishmentRecord record = new PunishmentRecord(PunishmentType.MUTE, "u", null, "r", null, null, null, null, 0L, 0L,
                (byte) 3, false, false, true, 1L);
        // Found by the template id the record carries (3).
        assertSame(spam, templates.findEntryByTemplate(record));
    }
}
