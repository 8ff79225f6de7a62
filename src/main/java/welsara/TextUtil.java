package welsara;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/** kotlin-stdlib's StringsKt under the name the compiled code calls. */
final class TextUtil {
   private TextUtil() {
   }

   @NotNull
   public static String replace(@NotNull CharSequence text, @NotNull CharSequence oldValue, @NotNull CharSequence newValue) {
      return StringsKt.replace(text.toString(), oldValue.toString(), newValue.toString(), false);
   }
}
