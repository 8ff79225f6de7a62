package welsara;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The plug-in's java.util.logging logger on Velocity: each record goes to the slf4j logger the proxy gives the plug-in,
 * which decides by its own levels what is written.
 */
final class LoggerAdapter extends Logger {
    private static final Formatter FORMATTER = new SimpleFormatter();
    private final org.slf4j.Logger logger;

    LoggerAdapter(org.slf4j.Logger logger, String name) {
        super(name, null);
        this.logger = logger;
        // Level.ALL lets every record reach log(), so the slf4j logger's own levels decide what is
        // written.
        this.setLevel(Level.ALL);
    }

    @Override
    public void log(LogRecord record) {
        String message = FORMATTER.formatMessage(record);
        Throwable thrown = record.getThrown();
        // Maps by threshold: SEVERE and above to error, WARNING to warn, INFO to info, FINE up to
        // INFO to debug (CONFIG, 700, lands here), and FINER and FINEST to trace.
        int level = record.getLevel().intValue();
        if (level >= Level.SEVERE.intValue()) {
            this.logger.error(message, thrown);
        } else if (level >= Level.WARNING.intValue()) {
            this.logger.warn(message, thrown);
        } else if (level >= Level.INFO.intValue()) {
            this.logger.info(message, thrown);
        } else if (level >= Level.FINE.intValue()) {
            this.logger.debug(message, thrown);
        } else {
            this.logger.trace(message, thrown);
        }
    }
}
