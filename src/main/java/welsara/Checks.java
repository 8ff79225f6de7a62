package welsara;

/**
 * Kotlin's checks under a second set of names the compiled code calls: each hands on to Preconditions.
 */
final class Checks {
    private Checks() {
    }

    static boolean areEqual(Object first, Object second) {
        return Preconditions.areEqual(first, second);
    }

    static boolean equal(Object first, Object second) {
        return Preconditions.areEqual(first, second);
    }

    static void checkNotNull(Object value) {
        Preconditions.checkNotNull(value);
    }

    static void notNull(Object value) {
        Preconditions.checkNotNull(value);
    }

    static void notNullValue(Object value, String expression) {
        Preconditions.checkNotNullValue(value, expression);
    }

    static void uninitialized(String property) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
