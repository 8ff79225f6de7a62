package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Hands the arguments of a chat component's command to the debug log.
 */
final class ArgumentInvoker {
    private final DebugLogger logger;
    private final String[] arguments;

    ArgumentInvoker(@NotNull DebugLogger logger, @NotNull String[] arguments) {
        this.logger = logger;
        this.arguments = arguments;
    }

    // Logs each argument; returns how many there were.
    public final int invoke() {
        // One debug line per argument, in order. An empty array logs nothing and returns 0.
        for (String argument : this.arguments) {
            this.logger.debug(argument);
        }
        return this.arguments.length;
    }
}
