package welsara;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import lombok.SneakyThrows;

/**
 * The settings service: loads the settings and messages files and logs at the configured level.
 */
final class DebugLogger extends BaseModule {

    private PluginConfig config;

    private LocaleManager locale;

    private byte level;

    private boolean keyGenerated = true;

    private final AtomicReference<IdCodec> idCodecSetting = new AtomicReference<>();

    private final ThreadLocal<DateFormatEntry> dateFormatCache = new ThreadLocal<DateFormatEntry>() {
        @Override
        protected DateFormatEntry initialValue() {
            return new DateFormatEntry(Message.DATE_FORMAT.toString());
        }
    };

    public DebugLogger(PluginHost context) {
        super(context);
    }

    @Override
    public void init() {
        this.load();
    }

    @SneakyThrows
    public void load() {
        this.config = new PluginConfig(this.context, null, 2, null);
        this.idCodecSetting.set(new IdCodec(this.config.getServerIdHash()));
        this.locale = new LocaleManager(this.context, null, 2, null).reload();
    }

    public AtomicReference<IdCodec> getIdCodecSetting() {
        return this.idCodecSetting;
    }

    public ThreadLocal<DateFormatEntry> getDateFormatCache() {
        return this.dateFormatCache;
    }

    public PluginConfig getConfig() {
        return this.config;
    }

    public void setConfig(PluginConfig config) {
        this.config = config;
    }

    public LocaleManager getLocale() {
        return this.locale;
    }

    public byte getLevel() {
        return this.level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public boolean isLevelEnabled(int level) {
        return this.level >= level;
    }

    public boolean isDebugEnabled() {
        return this.level > 0;
    }

    public boolean isKeyGenerated() {
        return this.keyGenerated;
    }

    public void setKeyGenerated(boolean keyGenerated) {
        this.keyGenerated = keyGenerated;
    }

    public void debug(Object message) {
        if (this.isDebugEnabled()) {
            this.context.getLogger().info(String.valueOf(message));
        }
    }

    public void log(int level, Object message) {
        if (this.isLevelEnabled(level)) {
            this.debug(message);
        }
    }

    public void warn(String message, int level) {
        if (this.isLevelEnabled(level)) {
            this.context.getLogger().warning(message);
        }
    }

    public void log(String message, Throwable e) {
        this.context.getLogger().log(Level.SEVERE, message, e);
    }

    public void log(Throwable e, int level) {
        if (this.isLevelEnabled(level)) {
            this.context.getLogger().log(Level.SEVERE, e.toString(), e);
        }
    }

    public static void log$default(DebugLogger logger, Throwable e, int level, int mask, Object marker) {
        if ((mask & 2) != 0) {
            level = 0;
        }

        logger.log(e, level);
    }
}
