package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * A permission a command target asks of the sender; null when none.
 */
final class Target {
    /**
     * May be null. Callers must check before treating it as a permission.
     */
    private final String value;

    Target(@Nullable String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
