package welsara;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/** The UUID an offline-mode server gives a player name. */
final class OfflineUuids {
   private OfflineUuids() {
   }

   @NotNull
   public static String fromName(@NotNull String name) {
      // A name-based (MD5) UUID of "OfflinePlayer:" plus the name. It is case-sensitive, so "a"
      // and "A" give different UUIDs.
      return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
   }
}
