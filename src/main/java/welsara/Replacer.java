package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Replaces a placeholder in a text with a value. */
final class Replacer {
   private Replacer() {
   }

   @NotNull
   public static String replace(@NotNull CharSequence text, @NotNull CharSequence placeholder, @Nullable Object value) {
      return text.toString().replace(placeholder, String.valueOf(value));
   }
}
