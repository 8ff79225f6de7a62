package welsara;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.proxy.Player;

import org.jetbrains.annotations.NotNull;

final class VelocityChatListener implements PluginListener {
   private final UserDataModule plugin;
   private final PluginHost context;

   @Subscribe
   public final void onPlayerChat(@NotNull PlayerChatEvent e) {
      if (e.getResult().isAllowed()) {
         Player player = e.getPlayer();
         String message = e.getMessage();
         this.plugin.getDatabase().handleMessage((Object)e, message, this.context.unwrapValue(player));
      }
   }

   @Subscribe
   public final void onCommandExecute(@NotNull CommandExecuteEvent e) {
      CommandSource cs = e.getCommandSource();
      if (e.getResult().isAllowed() && cs instanceof Player) {
         String cmd = '/' + e.getCommand();
         this.plugin.getDatabase().handleMessage((Object)e, cmd, this.context.unwrapValue(cs));
      }
   }

   public final PluginHost getContext() {
      return this.context;
   }

   public VelocityChatListener(@NotNull PluginHost context) {
      this.context = context;
      this.plugin = (UserDataModule)this.context.getService(UserDataModule.class);
   }
}
