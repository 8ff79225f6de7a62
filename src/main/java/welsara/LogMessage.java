package welsara;

import org.jetbrains.annotations.NotNull;

// A log line built only when it is printed: the parts joined by spaces.
final class LogMessage {
    private final DebugLogger logger;
    private final String[] parts;

    LogMessage(@NotNull DebugLogger logger, @NotNull String[] parts) {
        this.logger = logger;
        // The array is kept, not copied, so later changes to it show in the printed line.
        this.parts = parts;
    }

    @NotNull
    public final DebugLogger getLogger() {
        return this.logger;
    }

    @Override
    public String toString() {
        // For example, the parts "a" and "b" give "a b".
        return String.join(" ", this.parts);
    }
}
