package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * Kotlin's closeFinally (the end of a use block): closes the resource; when the block already failed,
 * a failure to close is added to that error instead of replacing it. Like Kotlin, it declares no checked
 * exceptions: a failure to close is thrown as it is.
 */
final class CloseHelper {
    private CloseHelper() {
    }

    static void closeFinally(@Nullable AutoCloseable resource, @Nullable Throwable cause) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeError) {
            if (cause == null) {
                CloseHelper.<RuntimeException>throwAs(closeError);
            }
            cause.addSuppressed(closeError);
        }
    }

    static void closeQuietly(@Nullable AutoCloseable resource, @Nullable Throwable cause) {
        closeFinally(resource, cause);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwAs(Throwable error) throws T {
        throw (T) error;
    }
}
