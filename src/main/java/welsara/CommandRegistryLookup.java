/*
 * Decides which command names may be shown and builds tab-completion lists whose later arguments
 * name players, servers or punishment templates. isHidden and isFiltered read the DebugLogger
 * config fetched from the plugin host, and getSubcommands runs a fixed list of sixteen names
 * through isFiltered. complete picks one of three suggestion sources from the count of non-flag
 * arguments and the shape of the last argument, caps the results, and logs them when debugging is
 * on. All fixed text comes from the static strings table, which the static initializer fills
 * before any method can read it.
 */
package welsara;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CommandRegistryLookup
{
    /**
     * Lookup table read by fixed index throughout the class; indexes 48 to 79 are used here, so
     * reordering the entries in initStrings changes every match and message below.
     */
    private static String[] strings;
    
    static {
        // Runs once when the class loads, so the table is filled before isFiltered, getSubcommands
        // or complete index into it.
        initStrings();
    }
    
    /**
     * True only when the config is not unrestricted and its allowed-names set lacks the given
     * name; a null commandName is replaced by the configured server name before the lookup.
     * Example: unrestricted off and allowed names {a} give true for b and false for a.
     */
    public final boolean isHidden(@NotNull final PluginHost host, @Nullable final String commandName) {
        final DebugLogger logger = (DebugLogger) host.getService(DebugLogger.class);
        return !logger.getConfig().isUnrestricted() && !logger.getConfig().getAllowedNames().contains((commandName != null) ? commandName : logger.getConfig().getServerName());
    }
    
    /**
     * Delegates to isFiltered with the subcommand's name, so subcommands and plain names follow
     * the same config rules.
     */
    public final boolean isFilteredSubCommand(@NotNull final SubCommand sub) {
        return this.isFiltered(sub.getName());
    }
    
    /**
     * Returns true when the name survives three independent checks, each skipped when its config
     * flag is on: two suffixes tied to the primary flag, one suffix tied to the secondary flag,
     * and one exact name tied to the exact-command flag. Suffix and equality tests are
     * case-sensitive. With all three flags on every name passes; with all off a name passes only
     * if it matches none of the four strings. The config comes from the global ServiceLocator
     * plugin, not from a passed host.
     */
    public final boolean isFiltered(@NotNull final String commandName) {
        final DebugLogger logger = (DebugLogger) ServiceLocator.INSTANCE.getPlugin().getService(DebugLogger.class);
        return (logger.getConfig().isPrimaryPrefixAllowed() || (!StringsKt.endsWith(commandName, CommandRegistryLookup.strings[48], false) && !StringsKt.endsWith(commandName, CommandRegistryLookup.strings[49], false))) && (logger.getConfig().isSecondaryPrefixAllowed() || !StringsKt.endsWith(commandName, CommandRegistryLookup.strings[50], false)) && (logger.getConfig().isExactCommandAllowed() || !Intrinsics.areEqual((Object)commandName, (Object)CommandRegistryLookup.strings[51]));
    }
    
    /**
     * Builds a fresh array on each call, keeping the sixteen fixed names in their listed order and
     * dropping those isFiltered rejects; the result can be empty.
     */
    public final String[] getSubcommands() {
        final String[] strings = { CommandRegistryLookup.strings[52], CommandRegistryLookup.strings[53], CommandRegistryLookup.strings[54], CommandRegistryLookup.strings[55], CommandRegistryLookup.strings[56], CommandRegistryLookup.strings[57], CommandRegistryLookup.strings[58], CommandRegistryLookup.strings[59], CommandRegistryLookup.strings[60], CommandRegistryLookup.strings[61], CommandRegistryLookup.strings[62], CommandRegistryLookup.strings[63], CommandRegistryLookup.strings[64], CommandRegistryLookup.strings[65], CommandRegistryLookup.strings[66], CommandRegistryLookup.strings[67] };
        final Collection<String> filtered = new ArrayList<>();
        for (final String it : strings) {
            if (this.isFiltered(it)) {
                filtered.add(it);
            }
        }
        final String[] array = filtered.toArray(new String[0]);
        if (array == null) {
            throw new NullPointerException(CommandRegistryLookup.strings[68]);
        }
        return array;
    }
    
    /**
     * args must hold at least one element because its last entry is read first, and Kotlin's last
     * throws on an empty array. A RuntimeFailure anywhere in the lookup yields an empty list
     * instead of partial results.
     */
    public final List complete(@Nullable final SubCommand currentSubCommand, @NotNull final String sub, @NotNull final Sender sender, @NotNull final PluginHost host, @NotNull final String[] args) {
        try {
            final DebugLogger logger = (DebugLogger) host.getService(DebugLogger.class);
            final ArrayList<String> completions = new ArrayList<>();
            // The last argument is the text being completed and is matched as a prefix in every
            // branch.
            final String arg = (String) ArraysKt.last(args);
            // flag arguments (starting with '-') do not count as positional arguments
            int flagCount = 0;
            for (final String it : args) {
                if (StringsKt.startsWith((CharSequence)it, '-', false)) {
                    flagCount++;
                }
            }
            // Every dash-prefixed entry is counted, including the last one. Example: args {-s, St}
            // give flagCount 1 and realArgs 1, so online names starting with St in any case are
            // offered.
            final int realArgs = args.length - flagCount;
            // First positional argument offers online sender names. The size check runs only after
            // a name matches and before it is added, so at most eight names come back and the loop
            // returns as soon as eight are held.
            if (realArgs == 1) {
                for (final Sender player : host.getOnlineSenders()) {
                    Preconditions.checkNotNullValue(player, CommandRegistryLookup.strings[69]);
                    if (!StringsKt.startsWith(player.getName(), arg, true)) {
                        continue;
                    }
                    if (completions.size() >= 8) {
                        return completions;
                    }
                    completions.add(player.getName());
                }
            }
            else if (StringsKt.startsWith(arg, CommandRegistryLookup.strings[70], false)) {
                // Reached when the argument carries the marker tested above; the text after the
                // separator becomes the filter prefix, or the whole argument when the separator is
                // absent.
                final String prefix = StringsKt.substringAfter(arg, CommandRegistryLookup.strings[71], arg);
                final DatabaseManager service = (DatabaseManager) host.getService(DatabaseManager.class);
                final String[] specialLocations = { CommandRegistryLookup.strings[72], CommandRegistryLookup.strings[73] };
                final HashMap endpoints = service.getEndpoints();
                final Collection queriedPlayers;
                // Host mode selects where server names come from: 0 uses the database manager's
                // known names, 1 and 2 use the proxy lookups, and any other value throws.
                switch (host.getMode()) {
                    case 0:
                        queriedPlayers = (Collection) CollectionsKt.toList(service.getKnownServerNames());
                        break;
                    case 1:
                        queriedPlayers = BungeeLookups.INSTANCE.getServerNames();
                        break;
                    case 2:
                        queriedPlayers = (Collection) VelocityLookups.INSTANCE.getServerNames();
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                final Collection punishmentHistoryHosts = endpoints.values();
                // The HashSet collapses duplicates across the three sources, so a name found both
                // as a server and as an endpoint host appears once, and its iteration order is not
                // the order of insertion.
                final HashSet cache = new HashSet();
                // Sources are tried in order: fixed entries, then server names, then endpoint
                // hosts. Each loop ends at the first check that finds five or more entries in the
                // set.
                for (final String place : specialLocations) {
                    addMatch(place, prefix, cache);
                    if (cache.size() >= 5) {
                        break;
                    }
                }
                for (final String name : (Collection<String>) queriedPlayers) {
                    addMatch(name, prefix, cache);
                    if (cache.size() >= 5) {
                        break;
                    }
                }
                for (final Endpoint endpoint : (Collection<Endpoint>) punishmentHistoryHosts) {
                    addMatch(endpoint.getHost(), prefix, cache);
                    if (cache.size() >= 5) {
                        break;
                    }
                }
                completions.addAll(cache);
            }
            else if (realArgs == 2 && !StringsKt.startsWith(sub, CommandRegistryLookup.strings[74], false)) {
                // Second positional argument, unless sub begins with the excluded prefix: find the
                // first punishment type whose name starts or ends sub, or whose name plus a joiner
                // appears in a sub ending with the given suffix. No match leaves completions
                // empty.
                final PunishmentType[] values = PunishmentType.allTypes();
                PunishmentType firstOrNull = null;
                for (final PunishmentType it : values) {
                    boolean matches;
                    // Comparisons use the type's toString and are case-sensitive; the first type
                    // in allTypes order that matches wins.
                    if (!StringsKt.startsWith(sub, it.toString(), false) && !StringsKt.endsWith(sub, it.toString(), false)) {
                        matches = (StringsKt.endsWith(sub, CommandRegistryLookup.strings[75], false) && StringsKt.contains((CharSequence)sub, (CharSequence)(it.toString() + CommandRegistryLookup.strings[76]), false));
                    }
                    else {
                        matches = true;
                    }
                    if (matches) {
                        firstOrNull = it;
                        break;
                    }
                }
                final PunishmentType type = firstOrNull;
                if (type != null) {
                    // Keeps only templates of the matched type, in registry order.
                    final Collection<PunishmentTemplate> templates = new ArrayList<>();
                    for (final Object element : (Iterable) logger.getTemplateRegistry().getTemplates()) {
                        final PunishmentTemplate template = (PunishmentTemplate) element;
                        if (template.getType() == type) {
                            templates.add(template);
                        }
                    }
                    for (final PunishmentTemplate template : templates) {
                        if (!StringsKt.startsWith(template.getName(), arg, true)) {
                            continue;
                        }
                        // As with players, the cap is checked only after a name matches, so at
                        // most eight template names come back.
                        if (completions.size() >= 8) {
                            return completions;
                        }
                        final String permission = template.getSettings().getPermission();
                        // templates with a permission are only offered to senders holding it
                        if (permission != null && !sender.hasPermission(permission)) {
                            continue;
                        }
                        completions.add(template.getName());
                    }
                }
            }
            // Debug output names the subcommand followed by the bracketed completion list built by
            // Arrays.toString.
            if (logger.isDebugEnabled()) {
                final String joined = Arrays.toString(completions.toArray(new String[0]));
                final CharSequence message;
                if (joined != null && joined.length() > 0) {
                    message = sub + CommandRegistryLookup.strings[78] + joined;
                }
                else {
                    message = sub;
                }
                logger.debug(message);
            }
            return completions;
        }
        catch (RuntimeFailure failure) {
            // Kotlin's emptyList is read-only, so callers must not add to the list returned here.
            return CollectionsKt.emptyList();
        }
    }
    
    /**
     * Adds a candidate to the shared set. Null names are ignored, a blank prefix accepts every
     * name, and otherwise the prefix must match case-insensitively. Matches are stored with a
     * fixed string placed in front, so the stored entry differs from the raw name.
     */
    private final void addMatch(final String name, final String prefix, final HashSet cache) {
        if (name == null) {
            return;
        }
        if (StringsKt.isBlank((CharSequence)prefix) || StringsKt.startsWith(name, prefix, true)) {
            cache.add(CommandRegistryLookup.strings[79] + name);
        }
    }
    
    /**
     * Each entry is produced by StringDecoder from its numeric argument; entries are positional,
     * so the index used at each call site must match its place in this list.
     */
    private static final void initStrings() {
        strings = new String[] { StringDecoder.a("", 1288875952), StringDecoder.a("", 1721371162), StringDecoder.a("", 1780213090), StringDecoder.a("", -2041497411), StringDecoder.a("", 1797632386), StringDecoder.a("", -599639931), StringDecoder.a("", 21573979), StringDecoder.a("", -839938703), StringDecoder.a("", 1778485761), StringDecoder.a("", 1764959069), StringDecoder.a("", -90494247), StringDecoder.a("", -938532698), StringDecoder.a("", 1162091792), StringDecoder.a("", -667386332), StringDecoder.a("", -566763797), StringDecoder.a("", -164081665), StringDecoder.a("", 862310483), StringDecoder.a("", 1411409412), StringDecoder.a("", -508115436), StringDecoder.a("", -1309518027), StringDecoder.a("", -672474446), StringDecoder.a("", -1483595337), StringDecoder.a("", 152364688), StringDecoder.a("", 143839980), StringDecoder.a("", -291991598), StringDecoder.a("", 894323255), StringDecoder.a("", -400314298), StringDecoder.a("", -340740722), StringDecoder.a("", -357971097), StringDecoder.a("", 1599079262), StringDecoder.a("", -423925343), StringDecoder.a("", -574819957), StringDecoder.a("", 1263595832), StringDecoder.a("", 683867186), StringDecoder.a("", 177519442), StringDecoder.a("", -1134161518), StringDecoder.a("", 1041865382), StringDecoder.a("", 1408421022), StringDecoder.a("", -203539469), StringDecoder.a("", -1395204388), StringDecoder.a("", 140817992), StringDecoder.a("", -1842875806), StringDecoder.a("", -173813748), StringDecoder.a("", -1992056117), StringDecoder.a("", -1338175330), StringDecoder.a("", 1053974152), StringDecoder.a("", 1958842647), StringDecoder.a("", 310531748), StringDecoder.a("", -1833544858), StringDecoder.a("", 1595991410), StringDecoder.a("", 398167327), StringDecoder.a("", 508502332), StringDecoder.a("", -521872745), StringDecoder.a("", 2017787427), StringDecoder.a("", 25608331), StringDecoder.a("", 14237672), StringDecoder.a("", -1297348316), StringDecoder.a("", 1102644709), StringDecoder.a("", 1450676636), StringDecoder.a("", 1527819561), StringDecoder.a("", 1746190581), StringDecoder.a("", -1309852236), StringDecoder.a("", 1579642996), StringDecoder.a("", 276273075), StringDecoder.a("", 1091927226), StringDecoder.a("", 162605553), StringDecoder.a("", 1970956465), StringDecoder.a("", -1826569395), StringDecoder.a("", 136291653), StringDecoder.a("", 1340713922), StringDecoder.a("", 487894810), StringDecoder.a("", -1006159061), StringDecoder.a("", 1936786389), StringDecoder.a("", -1708832727), StringDecoder.a("", 324426226), StringDecoder.a("", -123870293), StringDecoder.a("", 364371973), StringDecoder.a("", 1766895600), StringDecoder.a("", -308205066), StringDecoder.a("", -672190333) };
    }
}
