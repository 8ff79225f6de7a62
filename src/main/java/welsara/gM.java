package welsara;

import java.io.Reader;
import java.util.List;

import kotlin.io.TextStreamsKt;

/**
 * Kotlin's Reader.readLines under the obfuscated name some compiled code calls.
 */
final class gM {
    private gM() {
    }

    static List<String> a(Reader reader) {
        return TextStreamsKt.readLines(reader);
    }
}
