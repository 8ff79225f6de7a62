package welsara;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

final class UuidBytes {

   // The 16 bytes of the UUID, most significant half first.
   @NotNull
   public static final byte[] toBytes(@NotNull UUID uuid) {
      // ByteBuffer is big-endian by default, so the high half comes first.
      return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
   }

   @NotNull
   public static final UUID toUuid(@NotNull byte[] bytes) {
      ByteBuffer buffer = ByteBuffer.wrap(bytes);
      // Reads the first 16 bytes big-endian. Fewer than 16 throws BufferUnderflowException; extra
      // bytes are ignored.
      return new UUID(buffer.getLong(), buffer.getLong());
   }

   private UuidBytes() {
   }
}
