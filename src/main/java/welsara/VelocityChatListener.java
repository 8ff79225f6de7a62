/*
 * Forwards player chat and player-issued commands on a Velocity proxy to UserDataModule's message
 * handler, together with the event and a wrapped Sender. Events whose result is already denied are
 * skipped.
 */
package welsara;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.proxy.Player;

import org.jetbrains.annotations.NotNull;

final class VelocityChatListener implements PluginListener {
   private final UserDataModule userData;
   private final PluginHost context;

   @Subscribe
   public final void onPlayerChat(@NotNull PlayerChatEvent e) {
      if (e.getResult().isAllowed()) {
         Player player = e.getPlayer();
         String message = e.getMessage();
         this.userData.getMessageHandler().handleMessage(e, message, this.context.wrapSender(player));
      }
   }

   @Subscribe
   public final void onCommandExecute(@NotNull CommandExecuteEvent e) {
      CommandSource source = e.getCommandSource();
      // Only players are handled, so commands from the console or other sources pass through
      // untouched.
      if (e.getResult().isAllowed() && source instanceof Player) {
         // A slash is put in front of the command text, e.g. "msg bob hi" becomes "/msg bob hi",
         // so the handler gets commands in chat form.
         String cmd = '/' + e.getCommand();
         this.userData.getMessageHandler().handleMessage(e, cmd, this.context.wrapSender(source));
      }
   }

   public final PluginHost getContext() {
      return this.context;
   }

   public VelocityChatListener(@NotNull PluginHost context) {
      this.context = context;
      this.userData = (UserDataModule)this.context.getService(UserDataModule.class);
   }
}
