package welsara;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * Kotlin's Charsets under the obfuscated name some compiled code reads.
 */
final class cv {
    static final Charset c = Charsets.UTF_8;

    private cv() {
    }
}
