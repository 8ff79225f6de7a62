package welsara;

/**
 * Kotlin's checks under the facade name some compiled code calls: each hands on to Preconditions.
 */
final class ObjectEqualityKt {
    private ObjectEqualityKt() {
    }

    static boolean areEqual(Object first, Object second) {
        return Preconditions.areEqual(first, second);
    }

    static void checkNotNull(Object value) {
        Preconditions.checkNotNull(value);
    }

    static void checkNotNull(Object value, String message) {
        Preconditions.checkNotNull(value, message);
    }
}
