package welsara;

import java.util.List;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.TabExecutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A BungeeCord command registered under its aliases, completed through the command manager.
 */
final class WrappedCommand extends BungeeCommand implements TabExecutor {

    public WrappedCommand(@NotNull SubCommand command, @NotNull PluginHost context, @Nullable String permission, @NotNull String[] aliases) {
        super(command, permission, context, aliases);
    }

    @Override
    public Iterable<String> onTabComplete(CommandSender sender, String[] args) {
        // Bungee's sender is wrapped into the plug-in's Sender so completion goes through the
        // shared command manager.
        return this.suggest(this.context.wrapSender(sender), args);
    }

    @NotNull
    @Override
    public List suggest(@NotNull Sender sender, @NotNull String[] args) {
        // The command and its name go along so the manager completes this command's arguments.
        return this.context.getCommandManager().tabComplete(this, this.getName(), sender, args);
    }
}
