/*
 * For mode 2, wraps each subcommand from the shared manager's loaded list and registers it with
 * the Velocity proxy under its name and aliases, after the inherited setup has run.
 */
package welsara;

import java.util.Iterator;

@RequiresMode(
	mode = 2
)
abstract class AbstractCommandHandler extends AbstractCommandManager {
   public AbstractCommandHandler(PluginHost context) {
      super(context);
   }

   @Override
   public void init() {
      super.init();
      Iterator iterator = this.getLoadedCommands().iterator();

      while (iterator.hasNext()) {
         SubCommand command = (SubCommand)iterator.next();
         this.registerCommand(new CommandWrapper(command, command.getPermission(), this.context, command.getAliases()));
      }
   }

   /**
    * The argument is cast to CommandWrapper, so it must be one, as init supplies.
    */
   public void registerCommand(SubCommand command) {
      ((VelocityPlugin)this.context).getProxy().getCommandManager().register(command.getName(), (CommandWrapper)command, command.getAliases());
   }
}
