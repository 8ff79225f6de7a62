/*
 * For mode 0, forwards each Bukkit command to the shared dispatcher with a host-wrapped sender and
 * the command's registered name.
 */
package welsara;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

@RequiresMode(
	mode = 0
)
abstract class BukkitCommandManager extends AbstractCommandManager implements CommandExecutor {
   public BukkitCommandManager(PluginHost context) {
      super(context);
   }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      this.dispatchCommand(this.context.wrapSender(sender), command.getName(), args);
      // Always true, so Bukkit never shows the command's usage text.
      return true;
   }
}
