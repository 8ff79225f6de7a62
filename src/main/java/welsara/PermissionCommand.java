package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Restricted
public final class PermissionCommand extends BaseCommand {
    private final String           permission;
    private final CommandHandler   handler;
    @Override
    public String getPermission() {
        return this.permission;
    }

    public PermissionCommand(@NotNull String name, @Nullable String permission, @NotNull CommandHandler handler) {
        super(name, handler.prefix);
        this.permission = permission;
        this.handler = handler;
    }

    @Override
    public void execute(@NotNull CommandSender2 sender, @NotNull String[] args) {
        this.handler.dispatch(sender, this.getName(), args);
    }
}
