/*
 * Registers and dispatches the plugin's commands. When the class loads, a static string table is
 * filled. init() then wraps each loaded SubCommand, and each REGISTRY subcommand, in a
 * WrappedCommand with an alias array chosen by name, and registerCommand admits only wrapped
 * commands that REGISTRY accepts. At run time dispatchCommand drops blank arguments, trims the
 * label, checks permission and hands an ExecuteTask to the host's runSync, falling back to a
 * second command named in the table with normalized arguments. Every label, alias and permission
 * string is read from the shared messages array by fixed index, so the order of that table must
 * not change.
 */
package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RequiresMode(mode = 1)
final class CommandRegistry extends BaseCommandModule {
    /**
     * Lookup table filled once by the static initializer; all code reads it by position, so
     * inserting or reordering entries shifts every label, alias and permission taken from it.
     */
    private static String[] messages;

    static {
        // Runs before any instance exists, so the table is populated before init, dispatch or tab
        // completion read from it.
        initMessageTable();
    }

    @Override
    public Collection loadCommands() {
        // Takes the superclass's collection and removes in place each entry that
        // SubCommandNamePredicate matches, so those entries are absent from the returned
        // collection.
        Collection commands = super.loadCommands();
        commands.removeIf((Predicate) SubCommandNamePredicate.INSTANCE);
        return commands;
    }

    @Override
    public void executeCommand(@NotNull SubCommand subCommand, @NotNull Sender commandSender, @NotNull String[] arguments) {
        // Forwards to dispatchCommand with the subcommand's own name as the label, so both entry
        // points share the same blank filtering, permission check and fallback.
        dispatchCommand(commandSender, subCommand.getName(), arguments);
    }

    @Override
    public void dispatchCommand(@NotNull Sender sender, @NotNull String label, @NotNull String[] arguments) {
        // First pass only detects blanks; when there are none, the original array is reused and no
        // copy is made.
        boolean allNonBlank = true;
        for (String argument : arguments) {
            if (StringsKt.isBlank(argument)) {
                allNonBlank = false;
                break;
            }
        }
        String[] filteredArguments;
        if (allNonBlank) {
            filteredArguments = arguments;
        } else {
            // Second pass keeps only non-blank arguments, e.g. ["a", " ", "b"] becomes ["a", "b"];
            // Kotlin's isBlank counts empty and whitespace-only strings as blank.
            Collection filtered = new ArrayList();
            for (String argument : arguments) {
                if (!StringsKt.isBlank(argument)) {
                    filtered.add(argument);
                }
            }
            filteredArguments = (String[]) filtered.toArray(new String[0]);
        }
        // Keeps the part of the label before the first occurrence of the separator held in
        // messages[3]; when the separator is absent, the third argument makes the whole label come
        // back unchanged.
        String trimmedLabel = StringsKt.substringBefore(label, messages[3], label);
        BaseCommand builtCommand = (BaseCommand) getCommand(trimmedLabel);
        // A direct match runs only if it declares no permission or the sender holds it; otherwise
        // the sender gets PERMISSION_DENIED and nothing is scheduled.
        if (builtCommand != null) {
            String permission = builtCommand.getPermission();
            if (permission != null && !sender.hasPermission(permission)) {
                AbstractTask.messageSink.sendMessage(sender, Message.PERMISSION_DENIED);
                return;
            }
            // Execution is handed to the host's runSync as a task rather than run inline, and the
            // trimmed label travels with it.
            this.context.runSync(new ExecuteTask(sender, filteredArguments, builtCommand, trimmedLabel));
            return;
        }
        // No direct match: REGISTRY builds an argument array from the trimmed label and the
        // filtered arguments, for use by the fallback command named by messages[4].
        String[] normalizedArguments = PunishmentUtilsKt.normalizeCommand(BaseCommand.REGISTRY, trimmedLabel, filteredArguments);
        BaseCommand aliasCommand = (BaseCommand) getCommand(messages[4]);
        if (aliasCommand != null) {
            // The fallback is scheduled with the normalized arguments but still carries the
            // trimmed label; if no command exists under messages[4], the sender gets
            // COMMAND_NOT_FOUND.
            this.context.runSync(new ExecuteTask(sender, normalizedArguments, aliasCommand, trimmedLabel));
            return;
        }
        AbstractTask.messageSink.sendMessage(sender, Message.COMMAND_NOT_FOUND);
    }

    @Override
    public void init() {
        ((DebugLogger) this.context.getService(DebugLogger.class)).init();
        // The DebugLogger service is initialised before the superclass setup, and the host is
        // given this manager before any command is registered below.
        super.init();
        this.context.setCommandManager(this);
        Iterable loadedCommands = (Iterable) getLoadedCommands();
        // Presized to the source's size, or to 10 when the Iterable is not a Collection.
        Collection validCommands = new ArrayList(CollectionsKt.collectionSizeOrDefault(loadedCommands, 10));
        // Wrap every loaded command together with its aliases
        for (SubCommand baseCommand : (Iterable<SubCommand>) loadedCommands) {
            PluginHost context = this.context;
            String permission = baseCommand.getPermission();
            String name = baseCommand.getName();
            String[] aliases;
            // String switch: the hash picks a candidate case and equals confirms it. A hash match
            // with different text breaks out of the switch and reaches the assignment below, like
            // any unknown name. Three names get fixed alias lists of five, two and two entries;
            // any other name gets a single alias made of messages[17] followed by the name.
            aliasLookup: {
                switch (name.hashCode()) {
                    case -1320563219:
                        if (name.equals(messages[5])) {
                            aliases = new String[]{messages[8], messages[9], messages[10], messages[11], messages[12]};
                            break aliasLookup;
                        }
                        break;
                    case 712910260:
                        if (name.equals(messages[6])) {
                            aliases = new String[]{messages[15], messages[16]};
                            break aliasLookup;
                        }
                        break;
                    case 926934164:
                        if (name.equals(messages[7])) {
                            aliases = new String[]{messages[13], messages[14]};
                            break aliasLookup;
                        }
                        break;
                    default:
                        break;
                }
                aliases = new String[]{messages[17] + name};
            }
            // The permission and aliases are passed alongside the original command; Arrays.copyOf
            // gives the wrapper its own array.
            validCommands.add(new WrappedCommand(baseCommand, context, permission, Arrays.copyOf(aliases, aliases.length)));
        }
        // Registration starts only after every loaded command has been wrapped, and each one
        // passes through the filtering registerCommand override below.
        for (SubCommand command : (Iterable<SubCommand>) validCommands) {
            registerCommand(command);
        }
        // A second set of commands is built from REGISTRY's subcommand names, each labelled
        // messages[18] followed by a suffix.
        for (String subcommand : BaseCommand.REGISTRY.getSubcommands()) {
            StringBuilder aliasBuilder = new StringBuilder().append(messages[18]);
            String aliasSuffix;
            // Ten known names map to one of five fixed suffixes from the table, with several names
            // sharing a suffix. Any other name, including one whose hash matches but whose text
            // differs, uses the subcommand name itself as the suffix.
            switch (subcommand.hashCode()) {
                case -1396405339:
                    if (subcommand.equals(messages[19])) {
                        aliasSuffix = messages[33];
                        break;
                    }
                    aliasSuffix = subcommand;
                    break;
                case -1062781696:
                    if (subcommand.equals(messages[24])) {
                        aliasSuffix = messages[32];
                        break;
                    }
                    aliasSuffix = subcommand;
                    break;
                case -840405966:
                    if (subcommand.equals(messages[25])) {
                        aliasSuffix = messages[30];
                        break;
                    }
                    aliasSuffix = subcommand;
                    break;
                case -840127329:
                    if (subcommand.equals(messages[21])) {
                        aliasSuffix = messages[31];
                        break;
                    }
                    aliasSuffix = subcommand;
                    break;
                case 93503862:
                    if (subcommand.equals(messages[23])) {
                        aliasSuffix = messages[33];
                        break;
                    }
                    aliasSuffix = subcommand;
                    break;
                case 111426262:
                    if (subcommand.equals(messages[20])) {
                        aliasSuffix = messages[29];
                        break;
                    }
                    aliasSuffix = subcommand;
                    break;
                case 1231784084:
                    if (subcommand.equals(messages[27])) {
                        aliasSuffix = messages[32];
                        break;
                    }
                    aliasSuffix = subcommand;
                    break;
                case 1351111124:
                    if (subcommand.equals(messages[26])) {
                        aliasSuffix = messages[32];
                        break;
                    }
                    aliasSuffix = subcommand;
                    break;
                case 1972486690:
                    if (subcommand.equals(messages[22])) {
                        aliasSuffix = messages[33];
                        break;
                    }
                    aliasSuffix = subcommand;
                    break;
                case 1979386420:
                    if (subcommand.equals(messages[28])) {
                        aliasSuffix = messages[33];
                        break;
                    }
                    aliasSuffix = subcommand;
                    break;
                default:
                    aliasSuffix = subcommand;
                    break;
            }
            String aliasLabel = aliasBuilder.append(aliasSuffix).toString();
            // AliasCommand receives the raw subcommand name, the built label and this registry;
            // its own name, not the subcommand string, drives the alias lookup that follows.
            SubCommand aliasCommand = new AliasCommand(subcommand, aliasLabel, this);
            PluginHost context = this.context;
            String permission = aliasCommand.getPermission();
            String name = aliasCommand.getName();
            String[] aliases;
            aliasLookup: {
                // Same alias rules as the first loop (three fixed lists, else a prefix plus the
                // name), but read from table entries 34 to 46.
                switch (name.hashCode()) {
                    case -1320563219:
                        if (name.equals(messages[34])) {
                            aliases = new String[]{messages[37], messages[38], messages[39], messages[40], messages[41]};
                            break aliasLookup;
                        }
                        break;
                    case 712910260:
                        if (name.equals(messages[35])) {
                            aliases = new String[]{messages[44], messages[45]};
                            break aliasLookup;
                        }
                        break;
                    case 926934164:
                        if (name.equals(messages[36])) {
                            aliases = new String[]{messages[42], messages[43]};
                            break aliasLookup;
                        }
                        break;
                    default:
                        break;
                }
                aliases = new String[]{messages[46] + name};
            }
            // Each alias command is registered as soon as it is wrapped, whereas the first loop
            // collects all wrappers before registering any.
            registerCommand(new WrappedCommand(aliasCommand, context, permission, Arrays.copyOf(aliases, aliases.length)));
        }
    }

    @Override
    public void registerCommand(@Nullable SubCommand command) {
        // Only WrappedCommand instances that REGISTRY accepts reach the superclass; anything else,
        // including null, is dropped without notice.
        if ((command instanceof WrappedCommand) && BaseCommand.REGISTRY.isFilteredSubCommand(command)) {
            super.registerCommand(command);
        }
    }

    @Override
    public List tabComplete(@Nullable SubCommand command, @NotNull String alias, @NotNull Sender sender, @NotNull String[] arguments) {
        // An empty argument array, or a sender lacking the permission held in messages[118], gets
        // an empty list; otherwise REGISTRY builds the suggestions using the host context.
        if (arguments.length != 0 && sender.hasPermission(messages[118])) {
            return BaseCommand.REGISTRY.complete(command, alias, sender, this.context, arguments);
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Only passes the host to the superclass; command wrapping and registration happen later, in
     * init.
     */
    public CommandRegistry(@NotNull PluginHost plugin) {
        super(plugin);
    }

    private static final void initMessageTable() {
        // Each entry is StringDecoder.decode of an input paired with its own int. Other code reads
        // entries by index, so each entry's position is what this class depends on.
        messages = new String[]{StringDecoder.decode("", -1715575923), StringDecoder.decode("", -1426817272), StringDecoder.decode("", 555596399), StringDecoder.decode("", -1238415841), StringDecoder.decode("", -735538176), StringDecoder.decode("", -1479635679), StringDecoder.decode("", -1336290830), StringDecoder.decode("", 692707281), StringDecoder.decode("", -1406658367), StringDecoder.decode("", 37406940), StringDecoder.decode("", 1825525046), StringDecoder.decode("", -778688189), StringDecoder.decode("", 1707903065), StringDecoder.decode("", -1122430737), StringDecoder.decode("", 1615682350), StringDecoder.decode("", 1406350816), StringDecoder.decode("", 838350399), StringDecoder.decode("", -1339429311), StringDecoder.decode("", -1260067692), StringDecoder.decode("", -1199929265), StringDecoder.decode("", -1512499246), StringDecoder.decode("", 1381163209), StringDecoder.decode("", -453571758), StringDecoder.decode("", -964720254), StringDecoder.decode("", 182971441), StringDecoder.decode("", -1301814093), StringDecoder.decode("", -1661391483), StringDecoder.decode("", 741164327), StringDecoder.decode("", 1267457038), StringDecoder.decode("", -414642291), StringDecoder.decode("", -1712463794), StringDecoder.decode("", -1448150813), StringDecoder.decode("", -1708473734), StringDecoder.decode("", 873176188), StringDecoder.decode("", -814163013), StringDecoder.decode("", 1709003977), StringDecoder.decode("", 157326408), StringDecoder.decode("", -1992909979), StringDecoder.decode("", 1384411729), StringDecoder.decode("", 1183209249), StringDecoder.decode("", -1481835349), StringDecoder.decode("", 1761637006), StringDecoder.decode("", -1024654503), StringDecoder.decode("", -413881800), StringDecoder.decode("", 861841767), StringDecoder.decode("", 405756429), StringDecoder.decode("", -1533881639), StringDecoder.decode("", -2068951730), StringDecoder.decode("", 1380932688), StringDecoder.decode("", -1823498597), StringDecoder.decode("", 8653744), StringDecoder.decode("", -834859276), StringDecoder.decode("", 1250284532), StringDecoder.decode("", -892524041), StringDecoder.decode("", -336669161), StringDecoder.decode("", -195074742), StringDecoder.decode("", 996777454), StringDecoder.decode("", -1452072777), StringDecoder.decode("", 1966822098), StringDecoder.decode("", 686631831), StringDecoder.decode("", 214211050), StringDecoder.decode("", -1601133862), StringDecoder.decode("", -1231960375), StringDecoder.decode("", 2024121111), StringDecoder.decode("", 294323814), StringDecoder.decode("", 820443872), StringDecoder.decode("", 625374821), StringDecoder.decode("", -831136660), StringDecoder.decode("", -2067826010), StringDecoder.decode("", -345203045), StringDecoder.decode("", 414640810), StringDecoder.decode("", 1388295749), StringDecoder.decode("", 1834237934), StringDecoder.decode("", -118171986), StringDecoder.decode("", 1872706690), StringDecoder.decode("", -957914572), StringDecoder.decode("", -1332104566), StringDecoder.decode("", -1796953559), StringDecoder.decode("", 265591016), StringDecoder.decode("", 708703437), StringDecoder.decode("", -80740699), StringDecoder.decode("", 2049673664), StringDecoder.decode("", 795922608), StringDecoder.decode("", -2111229541), StringDecoder.decode("", 443484519), StringDecoder.decode("", 113340902), StringDecoder.decode("", -523068329), StringDecoder.decode("", -1431698768), StringDecoder.decode("", -546472990), StringDecoder.decode("", 1220235653), StringDecoder.decode("", 1742705519), StringDecoder.decode("", 266351011), StringDecoder.decode("", -533354029), StringDecoder.decode("", -171742897), StringDecoder.decode("", -47028676), StringDecoder.decode("", -1261767256), StringDecoder.decode("", -84908242), StringDecoder.decode("", 1078227752), StringDecoder.decode("", -382566562), StringDecoder.decode("", -878619469), StringDecoder.decode("", 1789452837), StringDecoder.decode("", 1264221580), StringDecoder.decode("", -1800829729), StringDecoder.decode("", -2141197264), StringDecoder.decode("", -918371872), StringDecoder.decode("", 1664563081), StringDecoder.decode("", -1898188356), StringDecoder.decode("", -2014873304), StringDecoder.decode("", -16153615), StringDecoder.decode("", -1714712395), StringDecoder.decode("", -317346949), StringDecoder.decode("", 1839997475), StringDecoder.decode("", -1777381218), StringDecoder.decode("", -1456721046), StringDecoder.decode("", -1380515360), StringDecoder.decode("", -3768614), StringDecoder.decode("", -703061760), StringDecoder.decode("", 1051310072), StringDecoder.decode("", 476177749)};
    }
}
