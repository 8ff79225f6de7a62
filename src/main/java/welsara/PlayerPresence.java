package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Answers whether a player is online on this server. */
final class PlayerPresence {
   public final boolean isOnline(@NotNull PluginHost host, @Nullable String uuid) {
      for (Sender sender : host.getOnlineSenders()) {
         // Only players count. A null uuid never matches. The comparison is exact, so an undashed
         // UUID does not match the dashed form.
         if (sender.isPlayer() && sender.getUniqueIdString().equals(uuid)) {
            return true;
         }
      }
      return false;
   }
}
