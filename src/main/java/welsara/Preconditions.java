package welsara;

/**
 * The Kotlin null and equality checks under the names the compiled code calls them: each hands on to
 * kotlin-stdlib's Intrinsics.
 */
final class Preconditions {
    private Preconditions() {
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
     */
    static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    static int compare(int first, int second) {
        return kotlin.jvm.internal.Intrinsics.compare(first, second);
    }

    /**
     * Each check throws when the value is null. The message, expression or parameter name goes
     * into the error.
     */
    static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    static void checkNotNull(Object value, String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value, message);
    }

    static void checkNotNullValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    static void checkNotNullParameter(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }
}
