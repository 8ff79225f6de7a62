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
    public List suggest(@NotNull CommandSender2 sender, @NotNull String[] strings) {
        AbstractCommandManager provider = this.host.getCommandManager();
        if (provider == null) {
            throw new NullPointerException(messages[0]);
        }
        return provider.tabComplete((SubCommand) this, this.getName(), sender, strings);
    }

    public TabCompleteCommand(@NotNull SubCommand subCommand, @NotNull PluginHost pluginHost, @Nullable String string, @NotNull String[] stringArray) {
        super(subCommand, string, pluginHost, (String[]) Arrays.copyOf(stringArray, stringArray.length));
        this.host = pluginHost;
    }

    public TabCompleteCommand(SubCommand subCommand, PluginHost pluginHost, String string, String[] stringArray, int n, DefaultConstructorMarker defaultArgs) {
        // Bit 4 set: fall back to the sub-command's permission
        this(subCommand, pluginHost, (n & 4) != 0 ? subCommand.getPermission() : string, stringArray);
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", -1583497705)};
    }
}
