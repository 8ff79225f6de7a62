/*
 * Disconnects a player by building a kick packet that carries a JSON chat reason and sending it
 * through ProtocolLib's protocol manager. isUnavailable lets callers check that the manager exists
 * before sending.
 */
package welsara;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RequiresMode(mode = 0)
final class PacketKicker {

   private static String[] strings = new String[]{StringDecoder.decode("", 1830749860)};
   protected static final PacketKicker instance = new PacketKicker();

   /**
    * target must be a Player or null, otherwise the cast throws ClassCastException. json must
    * parse as a chat component, and a checked InvocationTargetException from sending is rethrown
    * wrapped in a RuntimeException.
    */
   public final void sendKick(@Nullable Object target, @NotNull String json) {
      PacketContainer container = new PacketContainer(PacketType.Play.Server.KICK_DISCONNECT);
      container.getChatComponents().write(0, WrappedChatComponent.fromJson(json));
      ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();

      try {
         protocolManager.sendServerPacket((Player) target, container);
      } catch (InvocationTargetException e) {
         throw new RuntimeException(e);
      }

   }

   public final boolean isUnavailable() {
      return ProtocolLibrary.getProtocolManager() == null;
   }

   private PacketKicker() {}

}
