package welsara;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * The UUID byte helpers under the name the importers call them by; see {@link UuidBytes}.
 */
final class UuidUtils {
   private UuidUtils() {
   }

   // a UUID stored as 16 bytes, most significant half first
   @NotNull
   public static final UUID fromBytes(@NotNull byte[] bytes) {
      // Fewer than 16 bytes throws; see UuidBytes.toUuid.
      return UuidBytes.toUuid(bytes);
   }
}
