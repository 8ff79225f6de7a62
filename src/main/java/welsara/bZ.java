package welsara;

import java.io.Closeable;

import org.jetbrains.annotations.Nullable;

/**
 * Kotlin's Closeable.closeFinally under the obfuscated name some compiled code calls.
 */
final class bZ {
    private bZ() {
    }

    static void a(@Nullable Closeable resource, @Nullable Throwable cause) {
        CloseHelper.closeFinally(resource, cause);
    }
}
