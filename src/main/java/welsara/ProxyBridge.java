package welsara;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the core asks of the BungeeCord proxy (see HostBridge; the Velocity twin is VelocityBridge): the player of a
 * login, the server a player joins, refusing a login or a server switch, cancelling a chat line or a command, the
 * proxy's online mode, its plug-ins and its players' permissions.
 */
@RequiresMode(mode = 1)
final class ProxyBridge extends HostBridge {
   protected static final ProxyBridge INSTANCE = new ProxyBridge();

   /**
    * The proxy is looked up on every call. ServiceLocator must hold a BungeePlugin, or the cast
    * throws ClassCastException.
    */
   private static ProxyServer proxy() {
      return ((BungeePlugin) ServiceLocator.INSTANCE.getPlugin()).getProxy();
   }

   @Override
   public final boolean isOnlineMode() {
      return proxy().getConfig().isOnlineMode();
   }

   @Override
   public final ResolvedPlayer createPlayerData(@NotNull Object e) {
      PendingConnection connection;
      // Only login, pre-login and server-connect events carry a connection. Any other type throws
      // UnsupportedTypeException.
      if (e instanceof LoginEvent) {
         connection = ((LoginEvent) e).getConnection();
      } else if (e instanceof PreLoginEvent) {
         connection = ((PreLoginEvent) e).getConnection();
      } else if (e instanceof ServerConnectEvent) {
         connection = ((ServerConnectEvent) e).getPlayer().getPendingConnection();
      } else {
         throw new UnsupportedTypeException(e.getClass().getName());
      }
      SocketAddress socketAddress = connection.getSocketAddress();
      // A socket address that is not an InetSocketAddress gives no address, and the player's IP is
      // then null.
      InetAddress address = socketAddress instanceof InetSocketAddress ? ((InetSocketAddress) socketAddress).getAddress() : null;
      // A null UUID becomes the text "null" through String.valueOf.
      return new ResolvedPlayer(connection.getName(), String.valueOf(connection.getUniqueId()), address == null ? null : address.getHostAddress());
   }

   /** The server the player of the event is joining; a login has none yet. */
   @Override
   public final String getServerName(@NotNull Object e) {
      if (e instanceof ServerConnectEvent) {
         ServerInfo target = ((ServerConnectEvent) e).getTarget();
         // A connect without a target gives null, the same as a login.
         return target == null ? null : target.getName();
      }
      if (e instanceof LoginEvent || e instanceof PreLoginEvent) {
         return null;
      }
      throw new UnsupportedTypeException(e.getClass().getName());
   }

   @Override
   public final void disallowLogin(@NotNull Object event, @Nullable CharSequence message) {
      // A null message is treated as empty text.
      String text = message == null ? "" : message.toString();
      if (event instanceof LoginEvent) {
         ((LoginEvent) event).setReason(new TextComponent(TextComponent.fromLegacyText(text)));
         ((LoginEvent) event).setCancelled(true);
      } else if (event instanceof PreLoginEvent) {
         ((PreLoginEvent) event).setReason(new TextComponent(TextComponent.fromLegacyText(text)));
         ((PreLoginEvent) event).setCancelled(true);
      } else if (event instanceof ServerConnectEvent) {
         ((ServerConnectEvent) event).setCancelled(true);
         // A server switch with empty text is refused without a message. Login refusals always set
         // a reason, even an empty one.
         if (!text.isEmpty()) {
            ((ServerConnectEvent) event).getPlayer().sendMessage(TextComponent.fromLegacyText(text));
         }
      } else if (event instanceof ChatEvent) {
         ((ChatEvent) event).setCancelled(true);
      } else {
         throw new UnsupportedTypeException(event.getClass().getName());
      }
   }

   @Override
   public final Object getPlugin(@NotNull String name) {
      return proxy().getPluginManager().getPlugin(name);
   }

   // the proxy's groups and permissions are known for online players
   @Override
   public final boolean isInGroup(@NotNull String uuid, @NotNull String name, @NotNull String group) {
      // Groups and permissions are answered only for online players matched by UUID. Offline
      // players get false, and the name is not used.
      ProxiedPlayer player = online(uuid);
      return player != null && player.getGroups().contains(group);
   }

   @Override
   public final boolean hasPermission(@NotNull String uuid, @NotNull String name, @NotNull String node) {
      ProxiedPlayer player = online(uuid);
      return player != null && player.hasPermission(node);
   }

   private static ProxiedPlayer online(String uuid) {
      // This is a linear scan of all players. The UUID must equal the text form from
      // String.valueOf exactly.
      for (ProxiedPlayer player : proxy().getPlayers()) {
         if (String.valueOf(player.getUniqueId()).equals(uuid)) {
            return player;
         }
      }
      return null;
   }

   private ProxyBridge() {
   }
}
