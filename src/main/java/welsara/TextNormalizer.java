package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The colour codes of a typed command, which the muted-command lists are written without.
 */
final class TextNormalizer {
   public static boolean needsNormalizing(@NotNull CharSequence text) {
      for (int i = 0; i < text.length(); i++) {
         // '§' starts a colour code. Text without one can skip stripping.
         if (text.charAt(i) == '§') {
            return true;
         }
      }

      return false;
   }

   public static String normalize(@NotNull CharSequence text) {
      return MessageColor.strip(text);
   }

   private TextNormalizer() {
   }
}
