package welsara;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/** Kotlin string checks under the names the tasks call them by. */
final class Text {
   public static boolean isBlank(@NotNull CharSequence text) {
      return StringsKt.isBlank(text);
   }

   public static boolean startsWith$default(@NotNull String text, @NotNull String prefix, boolean ignoreCase, int mask, Object marker) {
      if ((mask & 2) != 0) {
         ignoreCase = false;
      }

      return StringsKt.startsWith(text, prefix, ignoreCase);
   }

   private Text() {
   }
}
