package welsara;

import kotlin.text.StringsKt;

/**
 * Kotlin's StringsKt.contains with default arguments, under the obfuscated name some compiled code calls.
 * Bit 2 of the mask means ignoreCase takes its default, false.
 */
final class ic {
    private ic() {
    }

    static boolean a(CharSequence text, char c, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, c, (mask & 2) == 0 && ignoreCase);
    }

    static boolean c(CharSequence text, CharSequence part, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, part, (mask & 2) == 0 && ignoreCase);
    }
}
