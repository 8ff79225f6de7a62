package welsara;

/**
 * Kotlin's Intrinsics under the obfuscated name some compiled code calls: each hands on to Preconditions.
 */
final class cB {
    private cB() {
    }

    static boolean a(Object first, Object second) {
        return Preconditions.areEqual(first, second);
    }

    static void a(Object value, String name) {
        Preconditions.checkNotNullParameter(value, name);
    }
}
