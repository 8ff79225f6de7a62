package welsara;

import org.jetbrains.annotations.NotNull;

final class RegexReplaceKt {
   public static final String replaceMatches(@NotNull PatternHolder holder, @NotNull CharSequence input, @NotNull String replacement) {
      return holder.getPattern().matcher(input).replaceAll(replacement);
   }
}
