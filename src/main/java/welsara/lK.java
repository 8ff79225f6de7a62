package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * Kotlin's AutoCloseable.closeFinally under the obfuscated name some compiled code calls.
 */
final class lK {
    private lK() {
    }

    static void a(@Nullable AutoCloseable resource, @Nullable Throwable cause) {
        CloseHelper.closeFinally(resource, cause);
    }
}
