package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest {
    private final Map<Class<?>, BaseModule> services = new HashMap<>();
    private final List<CommandSender2> online = new ArrayList<>();
    private PluginHost host;

    /** A sender that records what it is sent and holds the permissions given. */
    static final class Sender {
        final List<String> received = new ArrayList<>();
        final Set<String> permissions = new HashSet<>();
        final CommandSender2 proxy;

        Sender(String name) {
            this.proxy = (CommandSender2) Proxy.newProxyInstance(CommandSender2.class.getClassLoader(), new Class[]{CommandSender2.class}, (p, m, a) -> {
                switch (m.getName()) {
                    case "getName":
                    case "getDisplayName":
                        return name;
                    case "hasPermission":
                        return a[0] == null || this.permissions.contains(a[0]);
                    case "isPlayer":
                    case "isOnline":
                        return true;
                    case "isConsole":
                        return false;
                    case "sendMessage":
                        this.received.add((String) a[0]);
                        return null;
                    case "hashCode":
                        return System.identityHashCode(p);
                    case "equals":
                        return p == a[0];
                    case "toString":
                        return name;
                    default:
                        return null;
                }
            });
        }
    }

    /** A command that counts its runs; needs one argument. */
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
        public void execute(CommandSender2 sender, String[] args) {
            ArraysKt.first(args);
            this.runs.add(args);
        }
    }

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

    @BeforeEach
    void setUp() {
        this.host = (PluginHost) Proxy.newProxyInstance(PluginHost.class.getClassLoader(), new Class[]{PluginHost.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getService":
                    return this.services.get(a[0]);
                case "runSync":
                case "runAsync":
                case "runTask":
                    ((Runnable) a[0]).run();
                    return null;
                case "getCommandList":
                    return this.online.toArray(new CommandSender2[0]);
                case "getMode":
                    return (byte) 1;
                case "isEnabled":
                    return true;
                case "isReady":
                case "isDebug":
                    return false;
                case "hashCode":
                    return System.identityHashCode(p);
                case "equals":
                    return p == a[0];
                default:
                    return null;
            }
        });
        ServiceLocator.INSTANCE.setPlugin(this.host);
        this.services.put(MessageComponentParser.class, new MessageComponentParser(this.host));
        this.services.put(DebugLogger.class, new DebugLogger(this.host));
        // marker texts, so that an answer reaches the sender (the real texts come from the messages file)
        Message.COMMAND_NOT_FOUND.text = "unknown";
        Message.NO_PERMISSION.text = "denied";
        Message.NOT_ENOUGH_ARGUMENTS.text = "usage";
    }

    @AfterEach
    void tearDown() {
        ServiceLocator.INSTANCE.setPlugin(null);
        Message.COMMAND_NOT_FOUND.text = "";
        Message.NO_PERMISSION.text = "";
        Message.NOT_ENOUGH_ARGUMENTS.text = "";
    }

    @Test
    void dispatchRunsTheCommandUnderItsLabel() {
        CountingCommand command = new CountingCommand("first", null, this.host);
        CountingCommand other = new CountingCommand("second", null, this.host);
        Manager manager = new Manager(this.host, Arrays.asList(command, other));
        manager.init();
        Sender sender = new Sender("Alex");

        manager.dispatchCommand(sender.proxy, "FIRST", new String[]{"Steve"});

        assertEquals(1, command.runs.size());
        assertEquals("Steve", command.runs.get(0)[0]);
        assertTrue(other.runs.isEmpty());
        assertTrue(sender.received.isEmpty());
    }

    @Test
    void dispatchRefusesWithoutPermission() {
        CountingCommand command = new CountingCommand("guarded", "node", this.host);
        Manager manager = new Manager(this.host, List.of(command));
        manager.init();
        Sender sender = new Sender("Alex");

        manager.dispatchCommand(sender.proxy, "guarded", new String[]{"Steve"});
        assertTrue(command.runs.isEmpty());
        assertEquals(1, sender.received.size());

        sender.permissions.add("node");
        manager.dispatchCommand(sender.proxy, "guarded", new String[]{"Steve"});
        assertEquals(1, command.runs.size());
    }

    @Test
    void dispatchAnswersAnUnknownLabel() {
        CountingCommand command = new CountingCommand("known", null, this.host);
        Manager manager = new Manager(this.host, List.of(command));
        manager.init();
        Sender sender = new Sender("Alex");

        manager.dispatchCommand(sender.proxy, "unknown", new String[]{"Steve"});

        assertTrue(command.runs.isEmpty());
        assertEquals(1, sender.received.size());
    }

    @Test
    void tooFewArgumentsAnswersWithTheUsage() {
        CountingCommand command = new CountingCommand("needsone", null, this.host);
        Manager manager = new Manager(this.host, List.of(command));
        manager.init();
        Sender sender = new Sender("Alex");

        manager.dispatchCommand(sender.proxy, "needsone", new String[0]);

        assertTrue(command.runs.isEmpty());
        assertEquals(1, sender.received.size());
        // the command's usage is the text sent
        Message.NOT_ENOUGH_ARGUMENTS.text = "other usage";
        manager.dispatchCommand(sender.proxy, "needsone", new String[0]);
        assertEquals(2, sender.received.size());
        assertFalse(sender.received.get(0).equals(sender.received.get(1)));
    }

    @Test
    void tabCompletionOffersOnlineNames() {
        this.online.add(new Sender("Steve").proxy);
        this.online.add(new Sender("Stella").proxy);
        this.online.add(new Sender("Alex").proxy);
        Sender sender = new Sender("Admin");

        List offered = BaseCommand.REGISTRY.complete(null, "ban", sender.proxy, this.host, new String[]{"ste"});
        assertEquals(Set.of("Steve", "Stella"), new HashSet<>(offered));

        List all = BaseCommand.REGISTRY.complete(null, "ban", sender.proxy, this.host, new String[]{""});
        assertEquals(3, all.size());
    }
}
