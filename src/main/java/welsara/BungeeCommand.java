package welsara;

import java.util.List;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A command as BungeeCord's plugin manager holds it; hands each run to the command manager.
 */
class BungeeCommand extends Command implements SubCommand {
    protected final SubCommand command;
    protected final PluginHost context;

    public BungeeCommand(@NotNull SubCommand command, @Nullable String permission, @NotNull PluginHost context, @NotNull String[] aliases) {
        super(command.getName(), permission, aliases);
        this.command = command;
        this.context = context;
    }

    /**
     * Entry point from BungeeCord. The proxy sender is wrapped by the host, then takes the same
     * path as any other run.
     */
    @Override
    public void execute(CommandSender sender, String[] args) {
        this.execute(this.context.wrapSender(sender), args);
    }

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        // The run goes through the command manager with the wrapped command; it is never called
        // directly here.
        this.context.getCommandManager().executeCommand(this.command, sender, args);
    }

    @NotNull
    @Override
    public List suggest(@NotNull Sender sender, @NotNull String[] args) {
        return this.command.suggest(sender, args);
    }
}
