package welsara;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;

/**
 * What the core needs of the Velocity proxy: the player of a login, the server a player joins, refusing a login, a
 * server switch, a chat line or a command, and the proxy's online mode.
 */
@RequiresMode(mode = 2)
final class VelocityBridge {
   protected static final String EMPTY_STRING;
   protected static final VelocityBridge INSTANCE;

   public final VelocityPlugin asPlugin(@NotNull PluginHost host) {
      return (VelocityPlugin)host;
   }

   public final boolean isOnlineMode() {
      return asPlugin(ServiceLocator.INSTANCE.getPlugin()).getProxy().getConfiguration().isOnlineMode();
   }

   public final ResolvedPlayer createPlayerData(@NotNull Object e) {
      Player player;
      if (e instanceof LoginEvent) {
         player = ((LoginEvent)e).getPlayer();
      } else if (e instanceof ServerPreConnectEvent) {
         player = ((ServerPreConnectEvent)e).getPlayer();
      } else {
         throwUnsupported(e);
         throw new DisabledException();
      }
      InetSocketAddress socketAddress = player.getRemoteAddress();
      InetAddress address = socketAddress == null ? null : socketAddress.getAddress();
      return new ResolvedPlayer(player.getUsername(), player.getUniqueId().toString(), address == null ? null : address.getHostAddress());
   }

   /** The server the player of the event is joining; a login has none yet. */
   public final String getServerName(@NotNull Object e) {
      if (e instanceof ServerPreConnectEvent) {
         RegisteredServer server = ((ServerPreConnectEvent)e).getResult().getServer().orElse(null);
         return server == null ? null : server.getServerInfo().getName();
      }
      if (e instanceof LoginEvent) {
         return null;
      }
      throwUnsupported(e);
      throw new DisabledException();
   }

   public final void disallowLogin(@NotNull Object event, @NotNull CharSequence message, boolean cancel) {
      if (event instanceof LoginEvent) {
         ((LoginEvent)event).setResult(ResultedEvent.ComponentResult.denied(Component.text(message.toString())));
         return;
      }
      if (event instanceof ServerPreConnectEvent) {
         ((ServerPreConnectEvent)event).setResult(ServerPreConnectEvent.ServerResult.denied());
         if (message.length() != 0) {
            ((ServerPreConnectEvent)event).getPlayer().sendMessage(Component.text(message.toString()));
         }
         return;
      }
      if (event instanceof PlayerChatEvent) {
         if (cancel) {
            ((PlayerChatEvent)event).setResult(PlayerChatEvent.ChatResult.denied());
         }
         return;
      }
      if (event instanceof CommandExecuteEvent) {
         if (cancel) {
            ((CommandExecuteEvent)event).setResult(CommandExecuteEvent.CommandResult.denied());
         }
         return;
      }
      throwUnsupported(event);
      throw new DisabledException();
   }

   public static void disallowLoginDefaults(VelocityBridge velocityBridge, Object event, CharSequence message, boolean cancel, int mask, Object unused) {
      if ((mask & 2) != 0) {
         message = EMPTY_STRING;
      }
      if ((mask & 4) != 0) {
         cancel = true;
      }
      velocityBridge.disallowLogin(event, message, cancel);
   }

   private final Void throwUnsupported(Object e) {
      throw sneakyThrow(new UnsupportedTypeException(e.getClass().getName()));
   }

   private VelocityBridge() {
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      EMPTY_STRING = "";
      INSTANCE = new VelocityBridge();
   }
}
