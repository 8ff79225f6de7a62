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

    /**
     * Debug level: 0 turns debug output off; a message of level n is admitted when this is at
     * least n.
     */
    private byte level;

    private boolean keyGenerated = true;

    private final AtomicReference<IdCodec> idCodecSetting = new AtomicReference<>();

    /**
     * One format per thread because SimpleDateFormat is not thread-safe; each thread builds its
     * entry from the date format text on first use.
     */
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
        // The config is loaded first because the id codec below is built from its server id hash.
        this.config = new PluginConfig(this.context, null, 2, null);
        this.templateRegistry = new EntryRegistry(this.context, null, false, 2, null);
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
            // String.valueOf turns a null message into "null", and this is where a Deferred
            // message gets built.
            this.context.getLogger().info(String.valueOf(message));
        }
    }

    public void log(int level, Object message) {
        if (this.isLevelEnabled(level)) {
            // Goes through debug, so nothing is written while the level is 0, whatever level is
            // passed.
            this.debug(message);
        }
    }

    public void warn(String message, int level) {
        if (this.isLevelEnabled(level)) {
            // Unlike log, this writes with debug off too; e.g. level 0 passes when the setting is
            // 0.
            this.context.getLogger().warning(message);
        }
    }

    /**
     * Always written, whatever the level.
     */
    public void log(String message, Throwable e) {
        this.context.getLogger().log(Level.SEVERE, message, e);
    }

    public void log(Throwable e, int level) {
        if (this.isLevelEnabled(level)) {
            this.context.getLogger().log(Level.SEVERE, e.toString(), e);
        }
    }

    public static void log$default(DebugLogger logger, Throwable e, int level, int mask, Object marker) {
        // Mask bit 2 means no level was given, so it falls back to 0.
        if ((mask & 2) != 0) {
            level = 0;
        }

        logger.log(e, level);
    }

    private final VaultHook vaultHook = new VaultHook();

    private Endpoint endpoint;

    // the IP address a player's mute is looked up with
    public String getMuteLookupAddress(Sender sender, Object event) {
        return sender.getIpAddress();
    }

    public void logError(Throwable e, int level) {
        this.log(e, level);
    }

    public void logError(int level, Throwable e) {
        this.log(e, level);
    }

    public static void logError(DebugLogger logger, Throwable e, int level, int mask, Object marker) {
        log$default(logger, e, level, mask, marker);
    }

    public VaultHook getVaultHook() {
        return this.vaultHook;
    }

    public Endpoint getEndpoint() {
        return this.endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public static final Checksums CHECKSUMS = new Checksums();

    // status flags: tasks run on the calling thread; the permission checks are off
    static final byte STATUS_SYNC = 1;
    static final byte STATUS_GUARD = 2;

    private volatile byte status;

    private final StatusGuard guard = new StatusGuard(this);

    private volatile StringMapper idMapper;

    private EntryRegistry templateRegistry;

    public byte getStatus() {
        return this.status;
    }

    public void setStatus(byte flags, boolean on) {
        // Sets or clears only the given bits; e.g. status 3 with STATUS_SYNC turned off gives 2.
        this.status = (byte) (on ? this.status | flags : this.status & ~flags);
    }

    public boolean isSyncMode() {
        return (this.status & STATUS_SYNC) != 0;
    }

    public StatusGuard getGuard() {
        return this.guard;
    }

    // turns the stored ids into the text shown; null: they are not shown
    public StringMapper getIdMapper() {
        return this.idMapper;
    }

    public void setIdMapper(StringMapper idMapper) {
        this.idMapper = idMapper;
    }

    public boolean isVerbose() {
        // Verbose only at level 100 or above.
        return this.isLevelEnabled(100);
    }

    public void log(Object message) {
        this.debug(message);
    }

    // the host name of an IP address, the address itself when it has none
    public String lookupAddress(String ip) {
        try {
            // The canonical name may need a reverse lookup and can block; if it fails, the address
            // text comes back.
            return java.net.InetAddress.getByName(ip).getCanonicalHostName();
        } catch (java.net.UnknownHostException e) {
            return ip;
        }
    }

    // the punishment templates
    public EntryRegistry getTemplateRegistry() {
        return this.templateRegistry;
    }

    public boolean isDebug() {
        return this.isDebugEnabled();
    }

    public boolean isReady() {
        return this.context.isStarting();
    }

    public void info(Object message) {
        this.context.getLogger().info(String.valueOf(message));
    }

    // the host's sender cache
    public java.util.Map getSenderCache() {
        return this.context.getSenderCache();
    }

    public java.util.logging.Logger getLogger() {
        return this.context.getLogger();
    }
}
