/*
 * A command whose tab completion is answered by the host's command manager, which receives this
 * command, its name, the sender and the arguments.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TabCompleteCommand
extends CommandWrapper {
    private final PluginHost host;
    private static String[] messages;

    static {
        initStrings();
    }

    @Override
    public List suggest(@NotNull Sender sender, @NotNull String[] args) {
        // The manager is fetched fresh on every call; if it is null, completion fails with
        // messages[0] instead of returning suggestions.
        AbstractCommandManager provider = this.host.getCommandManager();
        if (provider == null) {
            throw new NullPointerException(messages[0]);
        }
        return provider.tabComplete(this, this.getName(), sender, args);
    }

    public TabCompleteCommand(@NotNull SubCommand subCommand, @NotNull PluginHost pluginHost, @Nullable String permission, @NotNull String[] aliases) {
        // The alias array is copied before it reaches the superclass, so later writes to the
        // caller's array do not affect the command.
        super(subCommand, permission, pluginHost, Arrays.copyOf(aliases, aliases.length));
        this.host = pluginHost;
    }

    /**
     * Only the bit with value 4 in mask is examined, and marker is unused. For example, mask 4
     * discards the permission argument and uses the sub-command's, while mask 0 keeps the
     * argument.
     */
    public TabCompleteCommand(SubCommand subCommand, PluginHost pluginHost, String permission, String[] aliases, int mask, DefaultConstructorMarker marker) {
        // Bit 4 set: fall back to the sub-command's permission
        this(subCommand, pluginHost, (mask & 4) != 0 ? subCommand.getPermission() : permission, aliases);
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", -1583497705)};
    }
}
