/*
 * Declares a named command with its own optional permission that, when run, hands the sender and
 * arguments back to the command manager under its own name.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AliasCommand extends BaseCommand {
    private final String           permission;
    private final AbstractCommandManager handler;
    @Override
    public String getPermission() {
        return this.permission;
    }

    public AliasCommand(@NotNull String name, @Nullable String permission, @NotNull AbstractCommandManager handler) {
        super(name, handler.context);
        this.permission = permission;
        this.handler = handler;
    }

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        // Nothing is handled here; the manager receives this alias's name as the command name,
        // with the arguments unchanged.
        this.handler.dispatchCommand(sender, this.getName(), args);
    }
}
