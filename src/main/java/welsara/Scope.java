package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * The server scope an argument names; no result means the caller's default.
 */
final class Scope {
    /**
     * Shared default instance; a null result means the caller's default scope.
     */
    private static final Scope DEFAULT = new Scope(null);
    private final String result;

    public Scope(@Nullable String result) {
        this.result = result;
    }

    @Nullable
    public final String getResult() {
        return this.result;
    }

    public static final Scope defaultScope() {
        return DEFAULT;
    }
}
