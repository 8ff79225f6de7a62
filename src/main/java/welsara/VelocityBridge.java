package welsara;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;

import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the core asks of the Velocity proxy (see HostBridge): the player of a login, the server a player joins, refusing
 * a login, a server switch, a chat line or a command, the proxy's online mode, its plug-ins and its players' permissions.
 */
@RequiresMode(mode = 2)
final class VelocityBridge extends HostBridge {
   protected static final String EMPTY_STRING;
   protected static final VelocityBridge INSTANCE;

   /**
    * Throws ClassCastException when the host is not a VelocityPlugin.
    */
   public final VelocityPlugin asPlugin(@NotNull PluginHost host) {
      return (VelocityPlugin)host;
   }

   @Override
   public final boolean isOnlineMode() {
      // Read from the proxy configuration on every call.
      return asPlugin(ServiceLocator.INSTANCE.getPlugin()).getProxy().getConfiguration().isOnlineMode();
   }

   @Override
   public final ResolvedPlayer createPlayerData(@NotNull Object e) {
      Player player;
      if (e instanceof LoginEvent) {
         player = ((LoginEvent)e).getPlayer();
      } else if (e instanceof ServerPreConnectEvent) {
         player = ((ServerPreConnectEvent)e).getPlayer();
      } else {
         // throwUnsupported always throws. The next line only satisfies the compiler and never
         // runs.
         throwUnsupported(e);
         throw new KotlinNothingValueException();
      }
      InetSocketAddress socketAddress = player.getRemoteAddress();
      // The address may be unresolved, and then the player's IP is passed as null.
      InetAddress address = socketAddress == null ? null : socketAddress.getAddress();
      return new ResolvedPlayer(player.getUsername(), player.getUniqueId().toString(), address == null ? null : address.getHostAddress());
   }

   /** The server the player of the event is joining; a login has none yet. */
   @Override
   public final String getServerName(@NotNull Object e) {
      if (e instanceof ServerPreConnectEvent) {
         // The target is taken from the event's current result, so an earlier listener's redirect
         // is seen. No target gives null.
         RegisteredServer server = ((ServerPreConnectEvent)e).getResult().getServer().orElse(null);
         return server == null ? null : server.getServerInfo().getName();
      }
      if (e instanceof LoginEvent) {
         return null;
      }
      throwUnsupported(e);
      throw new KotlinNothingValueException();
   }

   @Override
   public final void disallowLogin(@NotNull Object event, @Nullable CharSequence message) {
      // A null message is treated as empty.
      if (message == null) {
         message = EMPTY_STRING;
      }
      if (event instanceof LoginEvent) {
         ((LoginEvent)event).setResult(ResultedEvent.ComponentResult.denied(LegacyComponentSerializer.legacySection().deserialize(message.toString())));
         return;
      }
      if (event instanceof ServerPreConnectEvent) {
         ((ServerPreConnectEvent)event).setResult(ServerPreConnectEvent.ServerResult.denied());
         if (message.length() != 0) {
            ((ServerPreConnectEvent)event).getPlayer().sendMessage(LegacyComponentSerializer.legacySection().deserialize(message.toString()));
         }
         return;
      }
      if (event instanceof PlayerChatEvent) {
         ((PlayerChatEvent)event).setResult(PlayerChatEvent.ChatResult.denied());
         return;
      }
      if (event instanceof CommandExecuteEvent) {
         ((CommandExecuteEvent)event).setResult(CommandExecuteEvent.CommandResult.denied());
         return;
      }
      throwUnsupported(event);
      throw new KotlinNothingValueException();
   }

   @Override
   public final Object getPlugin(@NotNull String name) {
      // The name is lower-cased before lookup. Null is returned when the plug-in is missing or has
      // no instance.
      return asPlugin(ServiceLocator.INSTANCE.getPlugin()).getProxy().getPluginManager().getPlugin(name.toLowerCase(Locale.ROOT))
              .flatMap(PluginContainer::getInstance).orElse(null);
   }

   // Velocity keeps no permission groups of its own
   @Override
   public final boolean isInGroup(@NotNull String uuid, @NotNull String name, @NotNull String group) {
      return false;
   }

   // Velocity knows the permissions of online players only
   @Override
   public final boolean hasPermission(@NotNull String uuid, @NotNull String name, @NotNull String node) {
      // Linear scan of online players by UUID text. An offline player is never granted a
      // permission.
      for (Player player : asPlugin(ServiceLocator.INSTANCE.getPlugin()).getProxy().getAllPlayers()) {
         if (player.getUniqueId().toString().equals(uuid)) {
            return player.hasPermission(node);
         }
      }
      return false;
   }

   private final Void throwUnsupported(Object e) {
      // Rethrows the exception unchecked, without wrapping.
      throw sneakyThrow(new UnsupportedTypeException(e.getClass().getName()));
   }

   private VelocityBridge() {
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so it does nothing at runtime and lets a checked exception pass
      // undeclared.
      throw (T) thrown;
   }

   static {
      EMPTY_STRING = "";
      // EMPTY_STRING is set before INSTANCE, so any use during construction sees it.
      INSTANCE = new VelocityBridge();
   }
}
