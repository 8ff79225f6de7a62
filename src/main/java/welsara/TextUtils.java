/*
 * Static string helpers: ordered pair replacement, conditional suffixing, simple concatenation,
 * substring and prefix checks, regex cleanup, truncation and a name-based UUID derived from a
 * fixed prefix plus the argument. Several helpers read fixed text from strings, which the static
 * initializer fills before any method can run.
 */
package welsara;

import java.util.UUID;

import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class TextUtils {

    public static final String replacePairs(@NotNull CharSequence string, @NotNull CharSequence[] replacements) {
        String result = string.toString();
        int pos = 0;
        int length = replacements.length;
        // replacements holds alternating key/value entries
        if (length % 2 == 1) {
            // An odd count leaves a key without a value, so the call fails up front with the count
            // in the message.
            throw new ArrayIndexOutOfBoundsException(strings[0] + length);
        }
        while (pos < length) {
            CharSequence key = replacements[pos++];
            CharSequence value = replacements[pos++];
            // Pairs apply in order, each to the output of the previous one, e.g. "ab" with
            // {"a","b","b","c"} becomes "bb" and then "cc"; an empty array returns the text
            // unchanged.
            result = result.replace(key, value);
        }
        return result;
    }

    public static final CharSequence appendSuffix(@NotNull CharSequence text, boolean condition, @Nullable CharSequence suffix) {
        boolean hasSuffix = suffix != null && suffix.length() > 0;
        // Only when condition is true and suffix is non-empty is a new String built; otherwise the
        // same text object comes back, unconverted.
        return hasSuffix && condition
                ? text.toString() + strings[2] + suffix : text;
    }

    public static final String prependChar(char c, @NotNull CharSequence text) {
        return c + text.toString();
    }

    public static final String joinText(@NotNull Message msg, @NotNull String text) {
        return msg.toString() + text;
    }

    public static final boolean containsText(@NotNull CharSequence text) {
        // The false argument makes this check case-sensitive.
        return StringsKt.contains(text, strings[4], false);
    }

    public static final String sanitize(@NotNull CharSequence input) {
        // A new Regex is compiled on every call, and every match is replaced with strings[6].
        return new Regex(strings[5]).replace(input, strings[6]);
    }

    public static final String toUuid(@NotNull String arg) {
        // nameUUIDFromBytes gives a name-based MD5 UUID, so the same argument always yields the
        // same UUID.
        return UUID.nameUUIDFromBytes((strings[7] + arg).getBytes(Charsets.UTF_8)).toString();
    }

    public static final boolean startsWith(@NotNull String text, @NotNull String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static final String truncate(@NotNull String text, int length) {
        // e.g. truncate("hello", 3) gives "hel"; a negative length with non-empty text makes
        // substring throw.
        return text.length() <= length
                ? text
                : text.substring(0, length);
    }

    static {
        initStrings();
    }


    /**
     * Declared without an initializer, so the array assigned by the earlier static block is not
     * overwritten.
     */
    private static String[] strings;

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", 144504393),
                StringDecoder.decode("", 1238622792),
                StringDecoder.decode("", -1091007977),
                StringDecoder.decode("", -877592780),
                StringDecoder.decode("", 1080667928),
                StringDecoder.decode("", 534892622),
                StringDecoder.decode("", -169677624),
                StringDecoder.decode("", 1559878804),
                StringDecoder.decode("", -2110536375),
                StringDecoder.decode("", -692905658),
                StringDecoder.decode("", -1873422588),
                StringDecoder.decode("", -1658741129),
                StringDecoder.decode("", -929778730),
                StringDecoder.decode("", -240725405),
                StringDecoder.decode("", 1486401566),
                StringDecoder.decode("", -1595686433),
                StringDecoder.decode("", -2113649068)
        };
    }
}
