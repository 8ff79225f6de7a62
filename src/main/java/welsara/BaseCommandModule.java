/*
 * Registers loaded subcommands with the proxy when the host runs in mode 1. init lets the base
 * class load the commands first, then wraps each one in a BungeeCommand with its permission and
 * hands it to the proxy plugin manager.
 */
package welsara;

import java.util.Iterator;

import net.md_5.bungee.api.plugin.Plugin;

@RequiresMode(mode = 1)
abstract class BaseCommandModule extends AbstractCommandManager {
    @Override
    public void init() {
        super.init();
        Iterator<SubCommand> iterator = this.getLoadedCommands().iterator();
        while (iterator.hasNext()) {
            SubCommand command = iterator.next();
            this.registerCommand(new BungeeCommand(command, command.getPermission(), this.context, new String[0]));
        }
    }

    @Override
    public void registerCommand(SubCommand command) {
        // The cast works only when the host context is also a proxy Plugin, and only BungeeCommand
        // instances pass the second cast.
        Plugin plugin = (Plugin) this.context;
        plugin.getProxy().getPluginManager().registerCommand(plugin, (BungeeCommand) command);
    }

    public BaseCommandModule(PluginHost bridge) {
        super(bridge);
    }
}
