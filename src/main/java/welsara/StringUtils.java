package welsara;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * kotlin-stdlib's StringsKt in the forms the compiled code calls, plus the reason-builder helpers of
 * the punish command. The five-argument forms are Kotlin's $default shapes, which Java cannot call
 * directly: a set bit in the mask means the argument before it was left out.
 */
final class StringUtils {
   private StringUtils() {
   }

   public static boolean contains(@NotNull CharSequence text, char c, boolean ignoreCase, int mask, Object marker) {
      // When mask bit value 2 is set, ignoreCase becomes false, whatever value was passed.
      return StringsKt.contains(text, c, (mask & 2) != 0 ? false : ignoreCase);
   }

   public static boolean startsWith(@NotNull String text, @NotNull String prefix, boolean ignoreCase, int mask, Object marker) {
      return StringsKt.startsWith(text, prefix, (mask & 2) != 0 ? false : ignoreCase);
   }

   public static String substringAfter(@NotNull String text, char delimiter, String missing, int mask, Object marker) {
      // When mask bit 2 is set, a missing delimiter returns the whole text; for example, ("abc",
      // ':') gives "abc".
      return StringsKt.substringAfter(text, delimiter, (mask & 2) != 0 ? text : missing);
   }

   public static String replace(@NotNull String text, @NotNull String oldValue, @NotNull String newValue, boolean ignoreCase, int mask, Object marker) {
      // Here it is mask bit 4, not bit 2, that clears ignoreCase.
      return StringsKt.replace(text, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
   }

   /** Appends a space to a non-empty builder, so the next part starts as a new word. */
   @NotNull
   public static StringBuilder withSeparator(@NotNull StringBuilder builder) {
      // Nothing is added to an empty builder or after trailing whitespace, so separators never
      // double.
      if (builder.length() > 0 && !Character.isWhitespace(builder.charAt(builder.length() - 1))) {
         builder.append(' ');
      }
      return builder;
   }
}
