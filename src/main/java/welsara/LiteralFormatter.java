package welsara;

import org.jetbrains.annotations.NotNull;

// A byte as the SQL literal of its unsigned value.
final class LiteralFormatter {
   @NotNull
   public static final String format(byte value) {
      // For example, the byte -1 gives 255, not -1.
      return UnsignedBytes.asString(value);
   }

   private LiteralFormatter() {
   }
}
