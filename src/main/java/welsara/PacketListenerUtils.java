/*
 * Helpers for modules: they add and remove packet listeners through ProtocolLib's manager, and
 * tell NPC players apart from real ones by their runtime class name.
 */
package welsara;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketListener;

import kotlin.text.StringsKt;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PacketListenerUtils {
   private static String[] strings;

   static {
      initStrings();
   }

   public static final void addListener(@NotNull BaseModule $this$addListener, @Nullable Object listener) {
      // A null listener is ignored; any other object must be a PacketListener, or the cast throws
      // ClassCastException.
      if (listener != null) {
         ProtocolLibrary.getProtocolManager().addPacketListener((PacketListener)listener);
      }

   }

   public static final void removeListener(@NotNull BaseModule $this$removeListener, @Nullable Object listener) {
      if (listener != null) {
         ProtocolLibrary.getProtocolManager().removePacketListener((PacketListener)listener);
      }

   }

   public static final boolean isNpcPlayer(@NotNull Player $this$isNpcPlayer) {
      // Matching is case-sensitive on the simple class name, which must be longer than eight
      // characters; a name of exactly eight characters returns false even if it begins with the
      // prefix.
      return $this$isNpcPlayer.getClass().getSimpleName().length() > 8 && StringsKt.startsWith($this$isNpcPlayer.getClass().getSimpleName(), strings[0], false);
   }

   public static final boolean isNullOrNpc(@Nullable Player $this$isNullOrNpc) {
      // Null counts as a match, so callers can skip absent players and NPC players with one check.
      return $this$isNullOrNpc == null || isNpcPlayer($this$isNullOrNpc);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1337300467)};
   }
}
