package welsara;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

// A logger named after a class; log() formats the message with the arguments and attaches a trailing
// Throwable argument.
final class Loggers {
    private final Logger logger;

    private Loggers(Logger logger) {
        this.logger = logger;
    }

    @NotNull
    public static Loggers forClass(@NotNull Class type) {
        return new Loggers(Logger.getLogger(type.getName()));
    }

    public final void log(@NotNull String format, @NotNull Object[] args) {
        // Every message is logged at SEVERE. A trailing Throwable is also handed to String.format,
        // which ignores arguments beyond those the format uses.
        Throwable error = args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
        this.logger.log(Level.SEVERE, String.format(format, args), error);
    }
}
