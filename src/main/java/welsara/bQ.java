package welsara;

import kotlin.collections.ArraysKt;

/**
 * Kotlin's ArraysKt.contains under the obfuscated name some compiled code calls.
 */
final class bQ {
    private bQ() {
    }

    static <T> boolean a(T[] array, T element) {
        return ArraysKt.contains(array, element);
    }
}
