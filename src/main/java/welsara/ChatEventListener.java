/*
 * Passes chat from BungeeCord players to the message handler of the UserDataModule service, along
 * with the event, its text and the player wrapped by the plugin host. The service is looked up
 * once in the constructor, so the host must already provide it when this listener is built. Chat
 * that is already cancelled, or that comes from a connection that is not a player, is ignored.
 */
package welsara;

import net.md_5.bungee.api.connection.Connection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

public final class ChatEventListener implements PluginListener, Listener {
   private final PluginHost plugin;
   private final UserDataModule service;

   /**
    * BungeeCord calls handlers with lower priority values first, so this one sees the event before
    * handlers at the standard levels.
    */
   @EventHandler(
      priority = -68
   )
   public final void onChat(@NotNull ChatEvent event) {
      if (event.isCancelled()) {
         return;
      }

         Connection sender = event.getSender();
         Object senderOrNull;
         if (sender instanceof ProxiedPlayer) {
            senderOrNull = sender;
         } else {
            senderOrNull = null;
         }

         ProxiedPlayer proxiedPlayer = (ProxiedPlayer)senderOrNull;
         if (proxiedPlayer != null) {
            String message = event.getMessage();
            this.service.getMessageHandler().handleMessage(event, message, this.plugin.wrapSender(proxiedPlayer));
         }

   }

   public final PluginHost getPlugin() {
      return this.plugin;
   }

   public ChatEventListener(@NotNull PluginHost plugin) {
      super();
      this.plugin = plugin;
      this.service = (UserDataModule)this.plugin.getService(UserDataModule.class);
   }
}
