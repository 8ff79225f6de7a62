package welsara;

import java.util.List;

import com.velocitypowered.api.command.SimpleCommand;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A command as Velocity's command manager holds it; hands each run to the command manager.
 */
class CommandWrapper implements SimpleCommand, SubCommand {
    private final SubCommand command;
    private final String permission;
    private final PluginHost context;
    private final String[] aliases;

    public CommandWrapper(@NotNull SubCommand command, @Nullable String permission, @NotNull PluginHost context, @NotNull String[] aliases) {
        this.command = command;
        this.permission = permission;
        this.context = context;
        this.aliases = aliases;
    }

    @Override
    public void execute(SimpleCommand.Invocation invocation) {
        // Velocity's command source is wrapped as the plugin's Sender, so the shared command code
        // runs on every platform.
        this.execute(this.context.wrapSender(invocation.source()), invocation.arguments());
    }

    @Override
    public List<String> suggest(SimpleCommand.Invocation invocation) {
        return this.suggest(this.context.wrapSender(invocation.source()), invocation.arguments());
    }

    @Override
    public boolean hasPermission(SimpleCommand.Invocation invocation) {
        // With no permission set, every source may run the command.
        return this.permission == null || invocation.source().hasPermission(this.permission);
    }

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        // The run goes through the command manager, which is handed the wrapped command, not this
        // wrapper.
        this.context.getCommandManager().executeCommand(this.command, sender, args);
    }

    @Override
    public String getName() {
        return this.command.getName();
    }

    @Nullable
    @Override
    public String getPermission() {
        return this.permission;
    }

    @Override
    public String[] getAliases() {
        return this.aliases;
    }

    @NotNull
    @Override
    public List suggest(@NotNull Sender sender, @NotNull String[] args) {
        // Suggestions skip the command manager and come straight from the wrapped command.
        return this.command.suggest(sender, args);
    }
}
