package welsara;

/**
 * Kotlin's Intrinsics under the short names some compiled code calls: each hands on to Preconditions.
 * Files that import kotlin.jvm.internal.Intrinsics use kotlin-stdlib's class itself.
 */
final class Intrinsics {
    private Intrinsics() {
    }

    static boolean areEqual(Object first, Object second) {
        return Preconditions.areEqual(first, second);
    }

    static void a(Object value, String name) {
        Preconditions.checkNotNullParameter(value, name);
    }

    static void b(Object value, String expression) {
        Preconditions.checkNotNullValue(value, expression);
    }
}
