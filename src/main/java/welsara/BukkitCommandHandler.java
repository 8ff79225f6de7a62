/*
 * Connects the plugin's commands to the Bukkit command system. At startup it registers itself as
 * the context's command manager, makes the plugin the tab completer of each declared command the
 * server knows, and sets permission messages; reload refreshes only those messages. Each incoming
 * command has blank arguments dropped and is resolved by name to a registered BaseCommand, checked
 * against that command's permission, then run directly or through a synchronous task. Names with
 * no registered command are rewritten by normalizeCommand and handed to one fallback command. Tab
 * completion is offered only for non-empty arguments and for senders holding one fixed permission.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RequiresMode(mode = 0)
public final class BukkitCommandHandler extends BukkitCommandManager {
    /**
     * Text pieces for log lines, the prefix check, the fallback command name and the completion
     * permission, filled once by the static initializer before any method can run.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * The logger is initialised before registerTabCompleters logs through it, and the context
     * learns of this manager before the superclass init runs.
     */
    @Override
    public void init() {
        ((DebugLogger)context.getService(DebugLogger.class)).init();

        context.setCommandManager(this);
        registerTabCompleters();
        setPermissionMessages();

        super.init();
    }

    /**
     * Only permission messages are reapplied, so a changed NO_PERMISSION text takes effect; tab
     * completers stay as set in init.
     */
    @Override
    public void reload() {
        setPermissionMessages();
    }

    /**
     * Logs at level 1 when an existing tab completer is replaced or when the server attributes the
     * label to another owner; labels the server does not know are skipped.
     */
    private final void registerTabCompleters() {
        DebugLogger log = (DebugLogger)context.getService(DebugLogger.class);
        Plugin plugin = BukkitBridge.INSTANCE.asPlugin(context);
        Map map = plugin.getDescription().getCommands();

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String label = (String) entry.getKey();
            PluginCommand pcmd = plugin.getServer().getPluginCommand(label);
            if (pcmd != null) {
                if (pcmd.getTabCompleter() != null) {
                    log.log(1, strings[0] + label + strings[1] + pcmd.getTabCompleter() + '!');
                }

                // The cast requires the plugin object itself to implement TabCompleter; completer
                // requests then reach the plugin rather than this manager.
                pcmd.setTabCompleter((TabCompleter) plugin);
                if (!Intrinsics.areEqual(pcmd.getPlugin(), context)) {
                    log.log(1, strings[2] + label + strings[3] + pcmd.getPlugin().getDescription().getName() + '!');
                }
            }
        }

    }

    /**
     * Only commands the server attributes to this context get the message, so a label claimed by
     * another plugin keeps that plugin's own message.
     */
    private final void setPermissionMessages() {
        Plugin plugin = BukkitBridge.INSTANCE.asPlugin(context);
        Map map = plugin.getDescription().getCommands();

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String label = (String) entry.getKey();
            PluginCommand pcmd = plugin.getServer().getPluginCommand(label);
            if (pcmd != null && Intrinsics.areEqual(pcmd.getPlugin(), context)) {
                pcmd.setPermissionMessage(Message.NO_PERMISSION.toString());
            }
        }

    }

    /**
     * Every path in handleCommand returns true, so Bukkit never prints the command's usage text.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        return handleCommand(sender, command, label, args);
    }

    /**
     * Drops blank arguments, e.g. {"ban", " ", "bob"} becomes {"ban", "bob"}, and prefers the
     * command's registered name over the typed label, so an alias still resolves; a null command
     * falls back to the label.
     */
    public final boolean handleCommand(@NotNull CommandSender sender, @Nullable Command command, @NotNull String label,
            @NotNull String[] args) {
        // Scanning first lets the common case reuse the array without copying.
        boolean noBlankArgs = true;
        for (String arg : args) {
            if (StringsKt.isBlank(arg)) {
                noBlankArgs = false;
                break;
            }
        }
        String[] filteredArgs;
        if (noBlankArgs) {
            filteredArgs = args;
        } else {
            Collection<String> nonBlankArgs = new ArrayList<>();
            for (String arg : args) {
                if (!StringsKt.isBlank(arg)) {
                    nonBlankArgs.add(arg);
                }
            }
            filteredArgs = nonBlankArgs.toArray(new String[0]);
        }
        Sender wrapped = context.wrapSender(sender);
        String name;
        if (command == null || (name = command.getName()) == null) {
            name = label;
        }
        String subLabel = name;
        // strip the namespace prefix from the label passed to the command
        if (StringsKt.startsWith(name, strings[5], false)) {
            subLabel = subLabel.substring(strings[6].length());
        }
        // A direct match runs under its own permission; a null permission lets every sender run
        // it.
        BaseCommand subcommand = (BaseCommand) getCommand(name);
        if (subcommand != null) {
            String permission = subcommand.getPermission();
            // Denied senders receive NO_PERMISSION and true is still returned.
            if (permission != null && !wrapped.hasPermission(permission)) {
                AbstractTask.sendMessage(wrapped, Message.NO_PERMISSION);
                return true;
            }
            executeSubcommand(wrapped, filteredArgs, subcommand, subLabel);
            return true;
        }
        // Unmatched names are turned into a new argument list from the registry, the name and the
        // filtered arguments, and passed to the command registered under a fixed name; if that is
        // absent the sender is told the command was not found.
        String[] fallbackArgs = PunishmentUtilsKt.normalizeCommand(BaseCommand.REGISTRY, name, filteredArgs);
        BaseCommand fallback = (BaseCommand) getCommand(strings[9]);
        if (fallback == null) {
            AbstractTask.sendMessage(wrapped, Message.COMMAND_NOT_FOUND);
            return true;
        }
        executeSubcommand(wrapped, fallbackArgs, fallback, subLabel);
        return true;
    }

    /**
     * Empty argument arrays yield no completions without checking permission.
     */
    @Override
    public List tabComplete(@Nullable SubCommand sub, @NotNull String label, @NotNull Sender sender, @NotNull String[] args) {
        return args.length != 0 && sender.hasPermission(strings[11]) ? BaseCommand.REGISTRY.complete(sub, label, sender, context, args) : CollectionsKt.emptyList();
    }

    /**
     * Sync commands are wrapped in an ExecuteTask and handed to context.runSync; the rest execute
     * at once on the calling thread.
     */
    private final void executeSubcommand(Sender sender, String[] filteredArgs, BaseCommand subcommand, String subLabel) {
        if (subcommand.isSync()) {
            context.runSync(new ExecuteTask(sender, filteredArgs, subcommand, subLabel));
        } else {
            subcommand.execute(sender, filteredArgs, subLabel);
        }

    }

    public BukkitCommandHandler(@NotNull PluginHost host) { super(host); }

    /**
     * The order of this array fixes the indices used throughout the class, so entries must not be
     * reordered.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1209075743), StringDecoder.decode("", 570991182), StringDecoder.decode("", -748387320), StringDecoder.decode("", -1690596848), StringDecoder.decode("", 587181067), StringDecoder.decode("", -1217430094), StringDecoder.decode("", 120154957), StringDecoder.decode("", -1216198304), StringDecoder.decode("", 2125441288), StringDecoder.decode("", -1841348718), StringDecoder.decode("", 163044694), StringDecoder.decode("", -1695514160)};
    }
}
