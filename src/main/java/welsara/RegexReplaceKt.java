/*
 * Replaces every match of a Kotlin Regex through java.util.regex, so $ group references in
 * replacement are expanded by Matcher.replaceAll.
 */
package welsara;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

final class RegexReplaceKt {
   public static final String replaceMatches(@NotNull Regex regex, @NotNull CharSequence input, @NotNull String replacement) {
      return regex.toPattern().matcher(input).replaceAll(replacement);
   }
}
