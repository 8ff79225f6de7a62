package welsara;

import org.jetbrains.annotations.NotNull;

// Small text helpers the commands use to build their messages.
final class MessageFormatter {
   // The text with each key of the alternating key/value array replaced by its value.
   @NotNull
   public static final String replaceAll(@NotNull CharSequence text, @NotNull CharSequence[] replacements) {
      return TextUtils.replacePairs(text, replacements);
   }

   // The text written in the given colour.
   @NotNull
   public static final String format(@NotNull CharSequence color, @NotNull CharSequence text) {
      // The colour text is simply put in front; nothing after the text resets it.
      return color.toString() + text;
   }

   // The text with the placeholders filled in for the audience.
   @NotNull
   public static final String format(@NotNull Sender audience, @NotNull CharSequence text, @NotNull Database db) {
      return Placeholders.applyFor(audience, text, db);
   }

   private MessageFormatter() {
   }
}
