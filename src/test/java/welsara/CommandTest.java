package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import kotlin.collections.ArraysKt;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welsara.api.PlayerProvider;

/** The command manager, a command's run, the punish command and tab completion, over a host played by a proxy. */
class CommandTest {
    private final Map<Class<?>, BaseModule> services = new HashMap<>();
    private final List<Sender> online = new ArrayList<>();
    private PluginHost host;

    @TempDir
    Path temp;

    /** A player that records what it is sent and holds the permissions given (its UUID the offline one of its name). */
    private static TestSender sender(String name) {
        // The UUID follows from the name, which lets a test compare a stored UUID with
        // OfflineUuids.fromName of the same name.
        return new TestSender(name, UUID.fromString(OfflineUuids.fromName(name)), null, false);
    }

    /** A command that records its runs; it takes its first argument, so it needs one. */
    static final class CountingCommand extends BaseCommand {
        final List<String[]> runs = new ArrayList<>();
        private final String permission;

        CountingCommand(String name, String permission, PluginHost host) {
            super(name, host);
            this.permission = permission;
        }

        @Override
        public String getPermission() {
            return this.permission;
        }

        @Override
        public void execute(Sender sender, String[] args) {
            // Kotlin's first throws NoSuchElementException on an empty array; this is what makes
            // the command need an argument.
            ArraysKt.first(args);
            this.runs.add(args);
        }
    }

    /** The manager holding the given commands (the hosts' managers find theirs in the plug-in's classes). */
    static final class Manager extends AbstractCommandManager {
        private final Collection commands;

        Manager(PluginHost host, Collection commands) {
            super(host);
            this.commands = commands;
        }

        @Override
        public Collection loadCommands() {
            return this.commands;
        }
    }

    /** The proxy's side, as far as the punish command asks it: no other plug-ins, no permission settings. */
    static final class ProxyWithoutPlugins extends HostBridge {
        public ResolvedPlayer createPlayerData(Object event) { return null; }
        public String getServerName(Object event) { return null; }
        public void disallowLogin(Object event, CharSequence message) { }
        public boolean isOnlineMode() { return false; }
        public Object getPlugin(String name) { return null; }
        public boolean isInGroup(String uuid, String name, String group) { return false; }
        public boolean hasPermission(String uuid, String name, String node) { return false; }
    }

    @BeforeEach
    void setUp() {
        File data = this.temp.toFile();
        // The host answers loadConfigFile through a ConfigLoader reading under the temporary data
        // folder.
        this.host = TestHost.create(this.services, this.online, Logger.getLogger("CommandTest"), data,
                Map.of("loadConfigFile", (p, m, a) -> new ConfigLoader((PluginHost) p).load(new File(data, ""))));
        // the modules as the start creates them (settings and messages at their defaults: the file names are hidden)
        ServiceLocator.INSTANCE.setPlugin(this.host);
        this.services.put(MessageComponentParser.class, new MessageComponentParser(this.host));
        DebugLogger log = new DebugLogger(this.host);
        this.services.put(DebugLogger.class, log);
        log.init();
        this.services.put(DatabaseManager.class, new DatabaseManager(this.host));
        this.services.put(PromptService.class, new PromptService(this.host));
        this.services.put(PunishmentHandler.class, new PunishmentHandler(this.host));
        this.services.put(UserDataModule.class, new UserDataModule(this.host));
        // Not kept here; tearDown clears AdminCommandState.ready so no later test sees this host.
        new AdminCommandState(this.host);
        PlayerProvider.set(new PlayerNameProvider(this.host));
        // Static, like the provider above; tearDown sets both back to null.
        HostBridge.instance = new ProxyWithoutPlugins();
        // marker texts, so that each answer reaches the sender and can be told apart
        Message.COMMAND_NOT_FOUND.text = "unknown";
        Message.NO_PERMISSION.text = "denied";
        Message.NOT_ENOUGH_ARGUMENTS.text = "usage";
    }

    @AfterEach
    void tearDown() {
        for (Message message : new Message[]{Message.COMMAND_NOT_FOUND, Message.NO_PERMISSION, Message.NOT_ENOUGH_ARGUMENTS}) {
            // These texts are static, so they are emptied again, or the markers would reach other
            // tests.
            message.text = "";
        }
        AdminCommandState.ready = null;
        PlayerProvider.set(null);
        HostBridge.instance = null;
        ServiceLocator.INSTANCE.setPlugin(null);
    }

    @Test
    void dispatchRunsTheCommandUnderItsLabelAndAnswersTheRest() {
        CountingCommand open = new CountingCommand("first", null, this.host);
        CountingCommand guarded = new CountingCommand("guarded", "node", this.host);
        Manager manager = new Manager(this.host, List.of(open, guarded));
        manager.init();
        TestSender sender = sender("Alex");

        // The label is upper case and the command is registered as "first": lookup ignores case.
        manager.dispatchCommand(sender.proxy, "FIRST", new String[]{"Steve"});
        assertEquals("Steve", open.runs.get(0)[0]);
        assertTrue(sender.received.isEmpty());

        manager.dispatchCommand(sender.proxy, "guarded", new String[]{"Steve"});
        manager.dispatchCommand(sender.proxy, "other", new String[]{"Steve"});
        // The answers come in dispatch order: the permission refusal first, then the unknown
        // label.
        assertEquals(List.of("denied", "unknown"), sender.received);
        assertTrue(guarded.runs.isEmpty());
        assertEquals(1, open.runs.size());

        // The same call now runs, so the permission is checked on every dispatch.
        sender.permissions.add("node");
        manager.dispatchCommand(sender.proxy, "guarded", new String[]{"Steve"});
        assertEquals(1, guarded.runs.size());
    }

    @Test
    void otherAccountsAreLookedUpOnceByEachOtherAddress() {
        new CommandHandler(this.host);
        try {
            String uuid = OfflineUuids.fromName("Steve");
            Date date = new Date();
            // the name history holds two addresses, the first of them twice
            List<EntryData> history = List.of(new EntryData("Steve", uuid, "10.0.0.1", date), new EntryData("Steve", uuid, "10.0.0.1", date),
                    new EntryData("Steve", uuid, "10.0.0.2", date));
            List<Object> asked = new ArrayList<>();
            // List methods give an empty list, boolean methods false and all others null; a method
            // returning another primitive would fail unboxing the null.
            Database database = (Database) Proxy.newProxyInstance(Database.class.getClassLoader(), new Class[]{Database.class}, (p, m, a) -> {
                if (m.getName().equals("queryPage")) {
                    asked.add(a[0]);
                }
                return m.getName().equals("listPage") ? history : m.getReturnType() == List.class ? List.of()
                        : m.getReturnType() == boolean.class ? (Object) false : null;
            });

            new EntryResolver(new AltsCommand(this.host), "Steve", database, null, false, 10).resolve();
            assertEquals(List.of("10.0.0.2"), asked);
        } finally {
            // Cleared in finally, so a failed assertion does not leave the static handler for
            // other tests.
            CommandHandler.ready = null;
        }
    }

    @Test
    void tooFewArgumentsAnswersWithTheUsage() {
        CountingCommand command = new CountingCommand("needsone", null, this.host);
        Manager manager = new Manager(this.host, List.of(command));
        manager.init();
        TestSender sender = sender("Alex");

        // The empty array would reach first() only if execute ran; the answer must be the usage
        // text with no recorded run.
        manager.dispatchCommand(sender.proxy, "needsone", new String[0]);

        assertTrue(command.runs.isEmpty());
        assertEquals(List.of("usage"), sender.received);
    }

    /** A database with nothing in it (the closed one) that keeps the records it is given to store. */
    private Database keeping(List<PunishmentRecord> stored) {
        // Every call but saveRecord goes to SqlStorage, the closed database, so lookups find
        // nothing.
        SqlStorage storage = new SqlStorage(this.host);
        return (Database) Proxy.newProxyInstance(Database.class.getClassLoader(), new Class[]{Database.class}, (p, m, a) -> {
            if (m.getName().equals("saveRecord")) {
                stored.add((PunishmentRecord) a[0]);
                return null;
            }
            return m.invoke(storage, a);
        });
    }

    @Test
    void punishStoresForAnOnlineTargetAndAsksAboutAnOfflineOne() {
        TestSender admin = sender("Admin");
        admin.permissions.add("");
        // Steve is online and Alex is not: the two calls below take the two paths.
        this.online.add(sender("Steve").proxy);
        PunishCommand command = new PunishCommand(this.host);
        PromptService prompts = (PromptService) this.services.get(PromptService.class);
        List<PunishmentRecord> stored = new ArrayList<>();

        new PunishCommandLambda(command, admin.proxy, new String[]{"Steve", "griefing"}).invoke(keeping(stored));
        assertEquals(1, stored.size());
        assertEquals(OfflineUuids.fromName("Steve"), stored.get(0).getUuid());
        // false: no prompt waits for input after an online target.
        assertFalse(prompts.dispatch(null, InputKind.PRIMARY, ""));

        new PunishCommandLambda(command, admin.proxy, new String[]{"Alex", "griefing"}).invoke(keeping(stored));
        // Still one record: nothing is stored for an offline target until the sender answers.
        assertEquals(1, stored.size());
        // the confirmation waits for the sender's answer
        assertTrue(prompts.dispatch(null, InputKind.PRIMARY, ""));
    }

    @Test
    void tabCompletionOffersOnlineNamesBehindItsPermission() {
        this.online.add(sender("Steve").proxy);
        this.online.add(sender("Stella").proxy);
        this.online.add(sender("Alex").proxy);
        TestSender sender = sender("Admin");
        CommandRegistry manager = new CommandRegistry(this.host);

        // Without the permission no names are offered at all.
        assertTrue(manager.tabComplete(null, "ban", sender.proxy, new String[]{"ste"}).isEmpty());
        sender.permissions.add("");
        // Matching ignores case: "ste" gives Steve and Stella but not Alex; a set, as the order is
        // not checked.
        assertEquals(Set.of("Steve", "Stella"), new HashSet<>(manager.tabComplete(null, "ban", sender.proxy, new String[]{"ste"})));
    }
}
