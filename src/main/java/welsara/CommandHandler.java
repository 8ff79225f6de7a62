/*
 * Builds the plugin's command set and routes incoming commands. loadCommands prunes the superclass
 * collection with NameFilter. init wraps each loaded subcommand, and each registry subcommand, in
 * a TabCompleteCommand with a name-dependent alias array, then registers them through a filtering
 * override. dispatchCommand resolves a label, checks the command's permission, and hands an
 * ExecuteTask to the context's synchronous runner; when nothing matches, it normalizes the input
 * through the registry and retries one fixed entry. Every literal comes from the static strings
 * table, which is filled once when the class loads.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handles commands
 */
@RequiresMode(mode = 2)
final class CommandHandler extends AbstractCommandHandler {

    /**
     * Removes, in place, every element that NameFilter.INSTANCE accepts as a removeIf predicate,
     * then checks the result with message strings[1]. Because removal mutates the collection that
     * super returns, that collection must be modifiable; otherwise removeIf throws
     * UnsupportedOperationException.
     */
    @Override
    public Collection loadCommands() {
        final Collection collection = super.loadCommands();

        collection.removeIf(NameFilter.INSTANCE);

        Preconditions.checkNotNullValue(collection, strings[1]);

        return collection;
    }

    /**
     * Forwards to dispatchCommand with the subcommand's name as the label, so programmatic
     * execution goes through the same blank filtering, permission check and fallback as typed
     * input.
     */
    @Override
    public void executeCommand(@NotNull SubCommand subCommand, @NotNull Sender sender, @NotNull String[] args) {
        dispatchCommand(sender, subCommand.getName(), args);
    }


    @Override
    public void dispatchCommand(@NotNull Sender sender, @NotNull String label, @NotNull String[] args) {
        // Drops blank arguments before any lookup. For example, {"a", "", " ", "b"} becomes {"a",
        // "b"}, since isBlank also counts whitespace-only strings. Neither the lookup nor
        // normalization ever sees empty slots.
        args = Arrays.stream(args).filter(s -> !StringsKt.isBlank(s)).toArray(String[]::new);
        // substringBefore returns the part of label before the first occurrence of strings[3], or
        // the whole label when it does not occur, because the third argument is the fallback.
        final String lowerCaseName = StringsKt.substringBefore(label, strings[3], label);
        BaseCommand command = (BaseCommand) getCommand(lowerCaseName);

        if (command != null) {
            // A null permission means the command is open to everyone; otherwise a sender without
            // it gets NO_PERMISSION and no task is scheduled.
            String permission = command.getPermission();
            if (permission != null && !sender.hasPermission(permission)) {
                AbstractTask.sendMessage(sender, Message.NO_PERMISSION);
                return;
            }
            // Runs the command through the context's runSync rather than inline, passing the
            // filtered args and the label prefix computed above.
            this.context.runSync(new ExecuteTask(sender, args, command, lowerCaseName));
            return;
        }

        // Reached only when the label matched nothing. The registry rewrites the label and args
        // into a new array, and the lookup switches to the single command stored under strings[4].
        String[] normalizedArgs = PunishmentUtilsKt.normalizeCommand(BaseCommand.REGISTRY, lowerCaseName, args);
        command = (BaseCommand) getCommand(strings[4]);

        // If that fallback command is absent too, the sender gets COMMAND_NOT_FOUND.
        if (command == null) {
            AbstractTask.sendMessage(sender, Message.COMMAND_NOT_FOUND);
            return;
        }
        // The fallback task gets the normalized args but keeps the original label prefix as its
        // name.
        this.context.runSync(new ExecuteTask(sender, normalizedArgs, command, lowerCaseName));
    }


    /**
     * The order is fixed: the DebugLogger service is initialized first, then super.init(), then
     * this handler is installed as the context's command manager, and only after that are commands
     * wrapped and registered.
     */
    @Override
    public void init() {
        ((DebugLogger) this.context.getService(DebugLogger.class)).init();

        super.init();
        this.context.setCommandManager(this);

        // The alias array depends on the name. strings[5] gets five aliases, strings[6] and
        // strings[7] get two each, and any other name gets the single alias strings[17] + name.
        Iterable<SubCommand> loaded = getLoadedCommands();
        // collectionSizeOrDefault uses the real size when loaded is a Collection and 10 otherwise;
        // the value only sets the list's initial capacity.
        List<SubCommand> wrapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loaded, 10));
        for (SubCommand subCommand : loaded) {
            String name = subCommand.getName();
            String[] aliases;
            if (name.equals(strings[5])) {
                aliases = new String[]{strings[8], strings[9], strings[10], strings[11], strings[12]};
            } else if (name.equals(strings[6])) {
                aliases = new String[]{strings[15], strings[16]};
            } else if (name.equals(strings[7])) {
                aliases = new String[]{strings[13], strings[14]};
            } else {
                aliases = new String[]{strings[17] + name};
            }
            // Arrays.copyOf over the full length hands TabCompleteCommand its own copy of the
            // alias array. The 4 and both nulls are passed through as given.
            wrapped.add(new TabCompleteCommand(subCommand, this.context, null, Arrays.copyOf(aliases, aliases.length), 4, null));
        }
        // Registration runs only after every loaded command is wrapped. Each call goes through the
        // override below, so some wrappers may be discarded.
        for (SubCommand subCommand : wrapped) {
            registerCommand(subCommand);
        }

        // Each registry id is mapped to a permission suffix. strings[19], [22], [23] and [28] map
        // to strings[33]; [24], [26] and [27] map to strings[32]; [20], [21] and [25] map to [29],
        // [31] and [30]. Any other id is its own suffix, so an id "x" yields strings[18] + "x".
        for (String id : BaseCommand.REGISTRY.getSubcommands()) {
            String permission;
            if (id.equals(strings[19])) {
                permission = strings[33];
            } else if (id.equals(strings[20])) {
                permission = strings[29];
            } else if (id.equals(strings[21])) {
                permission = strings[31];
            } else if (id.equals(strings[22])) {
                permission = strings[33];
            } else if (id.equals(strings[23])) {
                permission = strings[33];
            } else if (id.equals(strings[24])) {
                permission = strings[32];
            } else if (id.equals(strings[25])) {
                permission = strings[30];
            } else if (id.equals(strings[26])) {
                permission = strings[32];
            } else if (id.equals(strings[27])) {
                permission = strings[32];
            } else if (id.equals(strings[28])) {
                permission = strings[33];
            } else {
                permission = id;
            }
            SubCommand subCommand = new AliasCommand(id, strings[18] + permission, this);

            // Uses the same alias scheme as the loaded commands, but keyed on the separate entries
            // strings[34] to strings[46] and on the AliasCommand's own name.
            String name = subCommand.getName();
            String[] aliases;
            if (name.equals(strings[34])) {
                aliases = new String[]{strings[37], strings[38], strings[39], strings[40], strings[41]};
            } else if (name.equals(strings[35])) {
                aliases = new String[]{strings[44], strings[45]};
            } else if (name.equals(strings[36])) {
                aliases = new String[]{strings[42], strings[43]};
            } else {
                aliases = new String[]{strings[46] + name};
            }
            // Unlike the loaded commands, each alias command is registered as soon as it is built,
            // through the same filtering override.
            registerCommand(new TabCompleteCommand(subCommand, this.context, null, Arrays.copyOf(aliases, aliases.length), 4, null));
        }
    }

    /**
     * Only TabCompleteCommand instances that the registry reports as filtered reach the
     * superclass. Anything else, including null (instanceof is false for null), is dropped without
     * notice.
     */
    @Override
    public void registerCommand(@Nullable SubCommand subCommand) {
        if (subCommand instanceof TabCompleteCommand && BaseCommand.REGISTRY.isFilteredSubCommand(subCommand)) {
            super.registerCommand(subCommand);
        }
    }


    /**
     * Delegates to the registry only when at least one argument is present and the sender holds
     * strings[118]. Otherwise it returns an empty list, so senders without that permission never
     * see suggestions.
     */
    @Override
    public List tabComplete(@Nullable SubCommand subCommand, @NotNull String alias, @NotNull Sender sender, @NotNull String[] args) {
        if (args.length != 0 && sender.hasPermission(strings[118])) {
            return BaseCommand.REGISTRY.complete(subCommand, alias, sender, context, args);
        }
        return CollectionsKt.emptyList();
    }


    public CommandHandler(final @NotNull PluginHost plugin) {
        super(plugin);
        // The assignment happens after super(plugin) returns, so ready never points at an instance
        // whose superclass setup is unfinished; a later handler overwrites it.
        ready = this;
    }

    // The command handler once it is built; lookups that need the commands refuse to run before.
    static volatile CommandHandler ready;

    /**
     * Command names, aliases, permission parts and messages are all read from fixed indices here,
     * so reordering entries silently changes which commands get which aliases and permissions.
     */
    private static String[] strings;

    static {
        // Each of the 119 slots is filled by its own StringDecoder.decode call with a distinct int
        // argument, once, when the class is initialized.
        String[] decoded = new String[119];
        decoded[0] = StringDecoder.decode("", 790871675);
        decoded[1] = StringDecoder.decode("", -1534836225);
        decoded[2] = StringDecoder.decode("", 565307323);
        decoded[3] = StringDecoder.decode("", 82937365);
        decoded[4] = StringDecoder.decode("", -2142051905);
        decoded[5] = StringDecoder.decode("", 1341170193);
        decoded[6] = StringDecoder.decode("", 997760447);
        decoded[7] = StringDecoder.decode("", -1570691471);
        decoded[8] = StringDecoder.decode("", 789044222);
        decoded[9] = StringDecoder.decode("", 1627419593);
        decoded[10] = StringDecoder.decode("", -510729684);
        decoded[11] = StringDecoder.decode("", -321237311);
        decoded[12] = StringDecoder.decode("", -608027245);
        decoded[13] = StringDecoder.decode("", 258672692);
        decoded[14] = StringDecoder.decode("", 1638063274);
        decoded[15] = StringDecoder.decode("", -334250154);
        decoded[16] = StringDecoder.decode("", 779073585);
        decoded[17] = StringDecoder.decode("", 552867019);
        decoded[18] = StringDecoder.decode("", 1774133589);
        decoded[19] = StringDecoder.decode("", -846634229);
        decoded[20] = StringDecoder.decode("", 2092804765);
        decoded[21] = StringDecoder.decode("", -1840482549);
        decoded[22] = StringDecoder.decode("", 2066387235);
        decoded[23] = StringDecoder.decode("", -973169429);
        decoded[24] = StringDecoder.decode("", 660459693);
        decoded[25] = StringDecoder.decode("", 421523739);
        decoded[26] = StringDecoder.decode("", 1560782973);
        decoded[27] = StringDecoder.decode("", -1446930794);
        decoded[28] = StringDecoder.decode("", 1189192825);
        decoded[29] = StringDecoder.decode("", 468551557);
        decoded[30] = StringDecoder.decode("", -467225854);
        decoded[31] = StringDecoder.decode("", -739825180);
        decoded[32] = StringDecoder.decode("", 1775590624);
        decoded[33] = StringDecoder.decode("", -917793631);
        decoded[34] = StringDecoder.decode("", -1747769412);
        decoded[35] = StringDecoder.decode("", 2055883078);
        decoded[36] = StringDecoder.decode("", -385888243);
        decoded[37] = StringDecoder.decode("", 682697939);
        decoded[38] = StringDecoder.decode("", -446629545);
        decoded[39] = StringDecoder.decode("", 960999155);
        decoded[40] = StringDecoder.decode("", -1537160577);
        decoded[41] = StringDecoder.decode("", 2089386662);
        decoded[42] = StringDecoder.decode("", 151478946);
        decoded[43] = StringDecoder.decode("", -1609223689);
        decoded[44] = StringDecoder.decode("", -652607995);
        decoded[45] = StringDecoder.decode("", -395572496);
        decoded[46] = StringDecoder.decode("", -66229845);
        decoded[47] = StringDecoder.decode("", 470804733);
        decoded[48] = StringDecoder.decode("", -1704679069);
        decoded[49] = StringDecoder.decode("", -2075521103);
        decoded[50] = StringDecoder.decode("", 1736617138);
        decoded[51] = StringDecoder.decode("", -857298350);
        decoded[52] = StringDecoder.decode("", 6714172);
        decoded[53] = StringDecoder.decode("", 1202249423);
        decoded[54] = StringDecoder.decode("", 734559202);
        decoded[55] = StringDecoder.decode("", -1057492728);
        decoded[56] = StringDecoder.decode("", 1414116082);
        decoded[57] = StringDecoder.decode("", 556581045);
        decoded[58] = StringDecoder.decode("", -750669656);
        decoded[59] = StringDecoder.decode("", -1399054270);
        decoded[60] = StringDecoder.decode("", -584118381);
        decoded[61] = StringDecoder.decode("", 1434086021);
        decoded[62] = StringDecoder.decode("", 579740386);
        decoded[63] = StringDecoder.decode("", 1779838383);
        decoded[64] = StringDecoder.decode("", -1369504215);
        decoded[65] = StringDecoder.decode("", -1978108334);
        decoded[66] = StringDecoder.decode("", -2101536593);
        decoded[67] = StringDecoder.decode("", 2112512384);
        decoded[68] = StringDecoder.decode("", 1092386191);
        decoded[69] = StringDecoder.decode("", 467197550);
        decoded[70] = StringDecoder.decode("", 1280995549);
        decoded[71] = StringDecoder.decode("", -130052057);
        decoded[72] = StringDecoder.decode("", 563986616);
        decoded[73] = StringDecoder.decode("", 1238929649);
        decoded[74] = StringDecoder.decode("", -996653736);
        decoded[75] = StringDecoder.decode("", 1786476055);
        decoded[76] = StringDecoder.decode("", -892206036);
        decoded[77] = StringDecoder.decode("", 2137124271);
        decoded[78] = StringDecoder.decode("", 1139603245);
        decoded[79] = StringDecoder.decode("", 2136375994);
        decoded[80] = StringDecoder.decode("", -668257296);
        decoded[81] = StringDecoder.decode("", 2062985536);
        decoded[82] = StringDecoder.decode("", -675277328);
        decoded[83] = StringDecoder.decode("", -1678652831);
        decoded[84] = StringDecoder.decode("", -1427778328);
        decoded[85] = StringDecoder.decode("", 732149798);
        decoded[86] = StringDecoder.decode("", -1849083081);
        decoded[87] = StringDecoder.decode("", 576516122);
        decoded[88] = StringDecoder.decode("", 1927882590);
        decoded[89] = StringDecoder.decode("", 1262212485);
        decoded[90] = StringDecoder.decode("", 903631477);
        decoded[91] = StringDecoder.decode("", -337047623);
        decoded[92] = StringDecoder.decode("", 1329576298);
        decoded[93] = StringDecoder.decode("", -2034162158);
        decoded[94] = StringDecoder.decode("", 1064334637);
        decoded[95] = StringDecoder.decode("", -627474432);
        decoded[96] = StringDecoder.decode("", 838410215);
        decoded[97] = StringDecoder.decode("", 1167726093);
        decoded[98] = StringDecoder.decode("", -1694600993);
        decoded[99] = StringDecoder.decode("", 255508271);
        decoded[100] = StringDecoder.decode("", -479443018);
        decoded[101] = StringDecoder.decode("", 1038916509);
        decoded[102] = StringDecoder.decode("", 762728929);
        decoded[103] = StringDecoder.decode("", -128675329);
        decoded[104] = StringDecoder.decode("", 1623384094);
        decoded[105] = StringDecoder.decode("", 1527710744);
        decoded[106] = StringDecoder.decode("", -957816375);
        decoded[107] = StringDecoder.decode("", -1322110298);
        decoded[108] = StringDecoder.decode("", -1843068074);
        decoded[109] = StringDecoder.decode("", -585494978);
        decoded[110] = StringDecoder.decode("", -2095003616);
        decoded[111] = StringDecoder.decode("", -1356424655);
        decoded[112] = StringDecoder.decode("", -998713982);
        decoded[113] = StringDecoder.decode("", 168094187);
        decoded[114] = StringDecoder.decode("", -1400097008);
        decoded[115] = StringDecoder.decode("", 1518533146);
        decoded[116] = StringDecoder.decode("", -896923057);
        decoded[117] = StringDecoder.decode("", -73816743);
        decoded[118] = StringDecoder.decode("", 112476939);
        // The static field is assigned only after every slot is set, so code reading strings sees
        // the complete table.
        strings = decoded;
    }
}
