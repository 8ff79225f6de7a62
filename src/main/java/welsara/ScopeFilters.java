package welsara;

import org.jetbrains.annotations.NotNull;

// The SQL value a scope byte is compared with: the byte read unsigned.
final class ScopeFilters {
   @NotNull
   public static final String forScope(byte scope) {
      // Read unsigned, (byte) -1 is 255.
      return UnsignedBytes.asString(scope);
   }

   private ScopeFilters() {
   }
}
