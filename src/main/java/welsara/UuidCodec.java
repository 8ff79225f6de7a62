package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * UUID text normalising under the name the importers call it by; see {@link InputValidator#normalizeNullable}.
 */
final class UuidCodec {
   public static final UuidCodec INSTANCE = new UuidCodec();

   private UuidCodec() {
   }

   // a UUID in its usual lower-case form with dashes; other text and null pass unchanged
   @Nullable
   public final String normalize(@Nullable String id) {
      // Delegates to the shared validator; this class keeps no state.
      return InputValidator.INSTANCE.normalizeNullable(id);
   }
}
