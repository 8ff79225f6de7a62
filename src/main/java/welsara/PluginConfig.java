/*
 * Reads the plug-in's settings once, in the constructor, from a ConfigSection into final fields
 * and exposes them through plain getters. Only the server key, server name and locale can change
 * afterwards, through setters. Before any value is read, JSON from an environment variable is
 * written into the same section, so those overrides win over the file. Settings are read with
 * in-code defaults; durations go through DurationParser, several numbers are clamped, lists fall
 * back to default arrays when their key is missing, and a templates section becomes TemplateEntry
 * records that getRules and getGroups later reshape. The server name and key come from
 * loadServerKey, which keeps the key in its own file in the data folder, while setting keys and
 * literal texts are taken by index from a static table.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * A class for holding configuration for WelsaRa.
 */
final class PluginConfig {

    /**
     * Not final: the constructor fills it from the second element of loadServerKey's pair, and
     * setServerKey may replace it later. Nothing in this class writes a changed value back to the
     * key file.
     */
    private String serverKey;
    /**
     * Taken from the first element of loadServerKey's pair. It holds the configured name unless
     * ServerNames.VALIDATOR found a match in it, in which case the fallback text at strings[26] is
     * stored instead.
     */
    private String serverName;
    /**
     * The constructor lowercases it with Locale.ENGLISH and may remap it by prefix before storing
     * it here.
     */
    private String locale;
    private final String sqlHost;
    private final String sqlPrefix;
    private final String sqlUser;
    private final String sqlPassword;
    private final String sqlDatabase;
    /**
     * Either the configured driver text, kept in its original case, or the replacement at
     * strings[82] when the lowercased setting is one of four listed names.
     */
    private final String sqlDriver;
    private final String sqlTable;
    /**
     * Never empty after construction. When the configured list does not start with the default
     * first entry, the six defaults are used; an empty list counts as not starting with it,
     * because getOrNull gives null for index 0.
     */
    private final String[] messages;
    private final int port;
    private final int poolSize;
    /**
     * Like the other duration fields, it holds DurationParser's double result truncated to long by
     * the cast, so any fractional part is dropped; a parse result of 1500.9 is stored as 1500.
     */
    private final long pollInterval;
    private final long cacheDuration;
    private final long maxDuration;
    private final long sessionExpiry;
    /**
     * Built from the same command array as exactCommands, in its order and keeping duplicates,
     * with a space appended to each entry that does not already end in one: "msg" becomes "msg ",
     * while "tell " stays as it is.
     */
    private final List commandPrefixes;
    /**
     * The raw entries without the added space, in a Kotlin set that drops duplicates and keeps
     * first-seen order. An entry configured with a trailing space therefore keeps that space here.
     */
    private final Set exactCommands;
    private final boolean multiIpLookup;
    /**
     * Empty when the key is missing. The getter returns this array itself, so a caller that writes
     * into it changes what every later caller sees.
     */
    private final String[] exemptions;
    private final boolean debugEnabled;
    private final boolean recording;
    private final String defaultServer;
    private final boolean timezoneOffset;
    private final String statementMode;
    private final String[] banCommands;
    private final String[] kickCommands;
    private final boolean hashEnabled;
    private final boolean importFromFile;
    private final String importFile;
    private final String importSource;
    private final String importHost;
    private final String importDatabase;
    private final String importUser;
    private final String importPassword;
    private final String unmuteFormat;
    private final String serverScope;
    private final String consoleName;
    /**
     * Read as a plain int with default 1 and no range check.
     */
    private final int notifyValue;
    /**
     * Clamped at zero: a setting of -3 is stored as 0, while 7 stays 7.
     */
    private final int retryDelay;
    private final int lookupLimit;
    private final long lastSeen;
    private final long timeOffset;
    /**
     * The String.hashCode of the server id text, widened to long, so it only spans the int range,
     * from -2147483648 to 2147483647.
     */
    private final long serverIdHash;
    /**
     * Default 9999999, with minLength defaulting to 20. The constructor does not compare the two,
     * so a configuration can set the maximum below the minimum.
     */
    private final int maxLength;
    private final int minLength;
    private final String permissionWorld;
    private final boolean notifyEnabled;
    private final boolean secondaryPrefixAllowed;
    private final boolean exactCommandAllowed;
    private final boolean primaryPrefixAllowed;
    private final boolean unbanEnabled;
    private final boolean originalNames;
    private final boolean activeBansOnly;
    private final boolean hostResolution;
    private final boolean singleIpLookup;
    private final boolean cancelLogin;
    private final boolean joinListenerEnabled;
    private final boolean stripNamespaces;
    private final boolean notifyStaff;
    private final boolean silentByDefault;
    private final boolean prettyLog;
    private final boolean asyncQueries;
    private final boolean useCache;
    private final boolean ipLookupEnabled;
    private final boolean databaseTime;
    private final boolean safeMode;
    private final boolean onlineRequired;
    private final boolean forceUuid;
    private final boolean hookEnabled;
    private final boolean ignoreCase;
    private final boolean reportErrors;
    private final boolean replaceHistory;
    private final boolean dumpOnError;
    private final boolean weightCheckEnabled;
    private final boolean notificationsEnabled;
    private final boolean broadcastBans;
    private final boolean showMutes;
    private final boolean broadcastKicks;
    private final boolean broadcastWarns;
    private final boolean broadcastUnbans;
    private final boolean broadcastIps;
    private final boolean exemptPermissionEnabled;
    private final boolean permissionCheckEnabled;
    private final boolean logLogins;
    private final boolean logChat;
    private final boolean logCommands;
    /**
     * Capped at 2 by Math.min before the byte cast, with no lower bound: 5 becomes 2, while -4
     * stays -4.
     */
    private final byte verbosity;
    private final boolean ignoreOffsetForDates;
    private final boolean silentKicks;
    private final boolean fallbackAllowed;
    private final boolean templatesOn;
    private final boolean eventsOn;
    private final boolean pluginMessaging;
    private final boolean serverLock;
    private final boolean purgeDisabled;
    private final boolean hideInfo;
    private final boolean autoUpdate;
    /**
     * True when any allowed name matches ServerNames.VALIDATOR as a whole, or when the allowed
     * list holds this server's name as loadServerKey returned it.
     */
    private final boolean unrestricted;
    private final boolean checkSpam;
    private final String tableEngine;
    private final String[] exemptGroups;
    private final String[] excludedServers;
    private final String[] reservedNames;
    /**
     * Plain template names, by default a one-entry list. They are kept apart from templateEntries,
     * which are built from the children of the templates section.
     */
    private final List templates;
    /**
     * One TemplateEntry for each child of the templates section that is itself a section, in the
     * order the section lists its keys. It is empty when the section is missing.
     */
    private final List templateEntries;
    /**
     * Mutable Kotlin sets of the configured names and addresses. getExcludedUsers and
     * getExcludedIps return them directly, so changes made by callers stay in this instance.
     */
    private final Set excludedUsers;
    private final Set excludedIps;
    /**
     * The list under the newer key, or the list under the older key when the newer one is missing.
     * It is empty when neither is set.
     */
    private final List allowedNames;
    private final long retention;
    /**
     * Never below 40, because the setting (default 55) goes through Math.max: 10 becomes 40, while
     * 90 stays 90.
     */
    private final long expiryDelay;
    /**
     * At least 1, so a setting of 0 or any negative value yields one thread; the default is 3.
     */
    private final int threadCount;
    private final int pageSize;
    /**
     * The int setting (default 16) cast to byte, which keeps only its low eight bits: 16 stays 16,
     * 200 becomes -56 and 300 becomes 44. consoleName reads it again as an unsigned length.
     */
    private final byte dataVersion;
    /**
     * The constructor and loadServerKey ask this host for the DebugLogger service, the data
     * folder, resource extraction, extra files, the logger and the running mode.
     */
    private final PluginHost plugin;
    /**
     * Mutated by the constructor: environment overrides are set into this section before anything
     * is read, so getSettings later returns the overridden values too.
     */
    private final ConfigSection settings;
    /**
     * Setting keys and literal texts, taken by index throughout the constructor and loadServerKey.
     * initStrings fills it once from the static block, before any instance can be built.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    public final String getServerKey() {
        return serverKey;
    }

    /**
     * The only way to change the key after construction. The shown body stores the argument
     * without a null check, despite the annotation.
     */
    public final void setServerKey(@NotNull String serverKey) {
        this.serverKey = serverKey;
    }

    public final String getServerName() {
        return serverName;
    }

    /**
     * Replaces the name taken from loadServerKey. unrestricted was computed from the old name and
     * is not recalculated here.
     */
    public final void setServerName(@NotNull String serverName) {
        this.serverName = serverName;
    }

    public final String getLocale() {
        return locale;
    }

    /**
     * Stores the value as given; unlike the constructor, it neither lowercases nor remaps it.
     */
    public final void setLocale(@NotNull String locale) {
        this.locale = locale;
    }

    public final String getSqlHost() {
        return sqlHost;
    }

    public final String getSqlPrefix() {
        return sqlPrefix;
    }

    public final String getSqlUser() {
        return sqlUser;
    }

    public final String getSqlPassword() {
        return sqlPassword;
    }

    public final String getSqlDatabase() {
        return sqlDatabase;
    }

    // the SQL dialect
    public final String getSqlDriver() {
        return sqlDriver;
    }

    public final String getSqlTable() {
        return sqlTable;
    }

    /**
     * Returns the stored array itself: the configured list, a copy of the defaults, or the default
     * array when the configured list failed the first-entry check.
     */
    public final String[] getMessages() {
        return messages;
    }

    public final int getPort() {
        return port;
    }

    public final int getPoolSize() {
        return poolSize;
    }

    public final long getPollInterval() {
        return pollInterval;
    }

    public final long getCacheDuration() {
        return cacheDuration;
    }

    // the longest punishment, in milliseconds
    public final long getMaxDuration() {
        return maxDuration;
    }

    // commands muted players may not use: the prefixes (with the trailing space) and the exact names
    public final List getCommandPrefixes() {
        return commandPrefixes;
    }

    public final Set getExactCommands() {
        return exactCommands;
    }

    // the alt lookup also follows the target's other IP addresses, unless it keeps to one
    public final boolean isMultiIpLookup() {
        return multiIpLookup;
    }

    // "name:uuid" entries of players who cannot be punished
    public final String[] getExemptions() {
        return exemptions;
    }

    /**
     * Default false when the setting is missing; the DebugLogger's own level is set separately
     * from another key.
     */
    public final boolean isDebugEnabled() {
        return debugEnabled;
    }

    // the staff notices go to the console too
    public final boolean isRecording() {
        return recording;
    }

    // the server a lockdown of the default server refers to
    public final String getDefaultServer() {
        return defaultServer;
    }

    /**
     * Default true when the setting is missing.
     */
    public final boolean useTimezoneOffset() {
        return timezoneOffset;
    }

    public final String getStatementMode() {
        return statementMode;
    }

    public final String[] getBanCommands() {
        return banCommands;
    }

    public final String[] getKickCommands() {
        return kickCommands;
    }

    public final boolean isHashEnabled() {
        return hashEnabled;
    }

    /**
     * Default true; isHashEnabled also defaults to true.
     */
    public final boolean isImportFromFile() {
        return importFromFile;
    }

    public final String getImportFile() {
        return importFile;
    }

    public final String getImportSource() {
        return importSource;
    }

    public final String getImportHost() {
        return importHost;
    }

    public final String getImportDatabase() {
        return importDatabase;
    }

    public final String getImportUser() {
        return importUser;
    }

    public final String getImportPassword() {
        return importPassword;
    }

    public final String getUnmuteFormat() {
        return unmuteFormat;
    }

    // the scope new punishments get
    public final String getServerScope() {
        return serverScope;
    }

    // the name punishments given from the console carry
    public final String getConsoleName() {
        return consoleName;
    }

    // the value the notices' placeholder shows
    public final int getNotifyValue() {
        return notifyValue;
    }

    public final int getRetryDelay() {
        return retryDelay;
    }

    public final int getLookupLimit() {
        return lookupLimit;
    }

    /**
     * Parsed from its text setting like the other durations, with its own default text.
     */
    public final long getLastSeen() {
        return lastSeen;
    }

    // milliseconds added to the clock
    public final long getTimeOffset() {
        return timeOffset;
    }

    /**
     * See the field: the hash of the id text, which may come from the build number.
     */
    public final long getServerIdHash() {
        return serverIdHash;
    }

    public final int getMaxLength() {
        return maxLength;
    }

    /**
     * Default 20, checked against nothing in this class.
     */
    public final int getMinLength() {
        return minLength;
    }

    // the world the Vault permission checks ask about
    public final String getPermissionWorld() {
        return permissionWorld;
    }

    public final boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public final boolean isSecondaryPrefixAllowed() {
        return secondaryPrefixAllowed;
    }

    public final boolean isExactCommandAllowed() {
        return exactCommandAllowed;
    }

    // the command families that can be switched off
    public final boolean isPrimaryPrefixAllowed() {
        return primaryPrefixAllowed;
    }

    /**
     * Default false, as is useOriginalNames; isActiveBansOnly defaults to true.
     */
    public final boolean isUnbanEnabled() {
        return unbanEnabled;
    }

    // the names the punishers had when they punished are shown
    public final boolean useOriginalNames() {
        return originalNames;
    }

    // the ban list shows the active bans only
    public final boolean isActiveBansOnly() {
        return activeBansOnly;
    }

    // the player's host name is resolved at login
    public final boolean isHostResolution() {
        return hostResolution;
    }

    public final boolean isSingleIpLookup() {
        return singleIpLookup;
    }

    public final boolean isCancelLogin() {
        return cancelLogin;
    }

    // the join listener checks bans again once a player has joined
    public final boolean isJoinListenerEnabled() {
        return joinListenerEnabled;
    }

    // whether "/plugin:command" is checked as "/command"
    public final boolean isStripNamespaces() {
        return stripNamespaces;
    }

    // staff are alerted when a banned player joins
    public final boolean shouldBroadcast() {
        return notifyStaff;
    }

    /**
     * Default true when the setting is missing.
     */
    public final boolean isSilentByDefault() {
        return silentByDefault;
    }

    public final boolean isPrettyLog() {
        return prettyLog;
    }

    // the name history is written on the database threads only
    public final boolean isAsyncQueries() {
        return asyncQueries;
    }

    public final boolean isUseCache() {
        // Default false, as is isAsyncQueries.
        return useCache;
    }

    // the IP lookup command is on
    public final boolean isIpLookupEnabled() {
        return ipLookupEnabled;
    }

    public final boolean useDatabaseTime() {
        return databaseTime;
    }

    public final boolean isSafeMode() {
        return safeMode;
    }

    // the commands that need the sender online
    public final boolean isOnlineRequired() {
        return onlineRequired;
    }

    /**
     * True when the setting is on, or when the plug-in runs in mode 0 and the class named at
     * strings[217] can be found, which overrides the setting.
     */
    public final boolean isForceUuid() {
        return forceUuid;
    }

    // the packet hook (ProtocolLib) is used
    public final boolean isHookEnabled() {
        return hookEnabled;
    }

    public final boolean isCaseInsensitive() {
        return ignoreCase;
    }

    public final boolean isReportErrors() {
        return reportErrors;
    }

    // the name history replaces a name's old rows
    public final boolean replaceHistory() {
        return replaceHistory;
    }

    /**
     * Read from one key with a second key as its default, and true when neither is set.
     */
    public final boolean isDumpOnError() {
        return dumpOnError;
    }

    // the permission plug-in's group weights decide who may punish whom
    public final boolean isWeightCheckEnabled() {
        return weightCheckEnabled;
    }

    public final boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public final boolean isBroadcastBans() {
        return broadcastBans;
    }

    public final boolean isShowMutes() {
        return showMutes;
    }

    public final boolean isBroadcastKicks() {
        return broadcastKicks;
    }

    public final boolean isBroadcastWarns() {
        return broadcastWarns;
    }

    public final boolean isBroadcastUnbans() {
        return broadcastUnbans;
    }

    public final boolean isBroadcastIps() {
        return broadcastIps;
    }

    public final boolean isExemptPermissionEnabled() {
        return exemptPermissionEnabled;
    }

    // whether players can be exempt from punishment by permission
    public final boolean isPermissionCheckEnabled() {
        return permissionCheckEnabled;
    }

    public final boolean isLogLogins() {
        return logLogins;
    }

    public final boolean isLogChat() {
        return logChat;
    }

    public final boolean isLogCommands() {
        return logCommands;
    }

    /**
     * Between the byte range's minimum and 2, never above 2.
     */
    public final byte getVerbosity() {
        return verbosity;
    }

    // dates are shown without the time zone's offset
    public final boolean ignoreOffsetForDates() {
        return ignoreOffsetForDates;
    }

    public final boolean isSilentKicks() {
        return silentKicks;
    }

    // without the permission plug-in the permission nodes decide
    public final boolean isFallbackAllowed() {
        return fallbackAllowed;
    }

    /**
     * True whenever isEventsOn is true, whatever the template setting says; otherwise it is the
     * setting, default true.
     */
    public final boolean isTemplatesOn() {
        return templatesOn;
    }

    public final boolean isEventsOn() {
        return eventsOn;
    }

    // Bukkit behind a proxy: kicks are also sent to the proxy
    public final boolean usePluginMessaging() {
        return pluginMessaging;
    }

    /**
     * Only true in plug-in mode 0; in any other mode the setting is ignored.
     */
    public final boolean isServerLock() {
        return serverLock;
    }

    public final boolean isPurgeDisabled() {
        return purgeDisabled;
    }

    public final boolean isHideInfo() {
        return hideInfo;
    }

    public final boolean isAutoUpdate() {
        return autoUpdate;
    }

    // commands are listed only on the servers of this list; "*" for all
    public final boolean isUnrestricted() {
        return unrestricted;
    }

    public final boolean isCheckSpam() {
        return checkSpam;
    }

    public final String getTableEngine() {
        // Read as a plain string with an in-code default and no check.
        return tableEngine;
    }

    // the groups whose members cannot be punished (Vault on Bukkit, the proxy's groups on BungeeCord)
    public final String[] getExemptGroups() {
        return exemptGroups;
    }

    public final String[] getExcludedServerNames() {
        return excludedServers;
    }

    /**
     * Five default entries when the key is missing. A configured list replaces them entirely
     * rather than adding to them.
     */
    public final String[] getReservedNames() {
        return reservedNames;
    }

    /**
     * A single default entry when the key is missing; a configured list replaces it.
     */
    public final List getTemplates() {
        return templates;
    }

    public final List getTemplateEntries() {
        return templateEntries;
    }

    /**
     * The stored mutable set itself, not a copy.
     */
    public final Set getExcludedUsers() {
        return excludedUsers;
    }

    public final Set getExcludedIps() {
        return excludedIps;
    }

    public final List getAllowedNames() {
        return allowedNames;
    }

    // milliseconds lifted punishments are kept
    public final long getRetention() {
        return retention;
    }

    public final long getExpiryDelay() {
        // See the field: never below 40.
        return expiryDelay;
    }

    public final int getThreadCount() {
        return threadCount;
    }

    public final int getPageSize() {
        // Default 10, with no range check.
        return pageSize;
    }

    public final byte getDataVersion() {
        // May be negative, because the setting is cast to byte.
        return dataVersion;
    }

    /**
     * Returns the pair of server name and server key. The name comes from the settings and is
     * swapped for a fallback when ServerNames.VALIDATOR finds a match in it. The key is read from
     * a file in the data folder and kept only when exactly 32 characters long; otherwise
     * generateUuid supplies a new one that is written back. regenerate only forces the write: a
     * valid stored key is still kept and rewritten unchanged.
     */
    public final Pair loadServerKey(boolean regenerate) {
        // The DebugLogger service is looked up again here rather than passed in from the
        // constructor.
        DebugLogger debugLogger = (DebugLogger) plugin.getService(DebugLogger.class);
        String name = settings.getString(strings[22], strings[23]);
        // containsMatchIn succeeds on a match anywhere in the name, unlike the whole-text match
        // the constructor uses for allowed names.
        if (ServerNames.VALIDATOR.containsMatchIn(name)) {
            debugLogger.debug(strings[24] + name + strings[25]);
            name = strings[26];
        }
        String key = null;
        File dataFolder = plugin.getDataFolder();
        // The key lives in its own file in the data folder, separate from the main settings.
        File file = new File(dataFolder, strings[27]);
        try {
            // Whether to save is decided before loading: a missing file or a regenerate request
            // means the key is written even when a valid stored key turns up.
            boolean save = regenerate || !file.exists();
            ResourceFileWriter keySettings = plugin.loadFile(file);
            // Read with null as the default, so a missing entry takes the same path as an invalid
            // one.
            String storedKey = keySettings.getString(strings[28], null);
            // A null or wrong-length value, such as one of 36 characters, is rejected and leads to
            // a fresh key that is then saved.
            if (storedKey != null && storedKey.length() == 32) {
                key = storedKey;
            } else {
                key = generateUuid();
                save = true;
            }
            if (save) {
                // The key is set under the entry at strings[29], and finish is called to complete
                // the write.
                keySettings.set(strings[29], key);
                keySettings.finish();
            } else {
                // Only the path that leaves the file untouched reports to the logger that no key
                // was generated.
                debugLogger.setKeyGenerated(false);
            }
        } catch (Exception e) {
            // Any failure while loading or saving is printed and swallowed. If it came while
            // saving, the key already set in memory is used without being stored.
            e.printStackTrace();
            debugLogger.setKeyGenerated(false);
        }
        if (key == null) {
            // Reached with null only when the stored key could not be read. The fresh key is used
            // for this run and is not written.
            key = generateUuid();
        }
        Pair result = Pairs.pair(name, key);
        // The key appears in the debug output only when level 10 is enabled on the DebugLogger.
        if (debugLogger.isLevelEnabled(10)) {
            debugLogger.debug(strings[30] + result.getSecond() + '"');
        }
        return result;
    }

    /**
     * Default-argument bridge: bit 1 of mask replaces regenerate with false. The constructor calls
     * it with mask 1, so construction never forces a rewrite of the key file; marker is not used.
     */
    public static Pair loadServerKey$default(PluginConfig config, boolean regenerate, int mask, Object marker) {
        if ((mask & 1) != 0) {
            regenerate = false;
        }
        return config.loadServerKey(regenerate);
    }

    @NotNull
    public final String generateUuid() {
        // Formats a new random UUID with UuidFormatter. Its output is not checked against the
        // 32-character rule that loadServerKey applies to stored keys.
        return UuidFormatter.INSTANCE.format(UUID.randomUUID());
    }

    @NotNull
    public final PluginHost getPlugin() {
        return this.plugin;
    }

    @NotNull
    public final ConfigSection getSettings() {
        return this.settings;
    }

    /**
     * Order matters. The DebugLogger is given this config, the bundled resource is extracted,
     * environment overrides are set into the section, and only then are settings read, so every
     * read sees the overrides. Fields are read in one pass with in-code defaults, and the server
     * key is loaded after most other settings. Invalid JSON in the override variable throws
     * ParseException and ends construction.
     */
    public PluginConfig(@NotNull PluginHost plugin, @NotNull ConfigSection settings) throws ParseException {
        this.plugin = plugin;
        // The section is kept as given; the overrides below are written into it.
        this.settings = settings;
        DebugLogger debugLogger = (DebugLogger) this.plugin.getService(DebugLogger.class);
        // The logger gets this instance before any field is assigned, so anything it reads from
        // the config during construction sees Java default values.
        debugLogger.setConfig(this);
        try {
            this.plugin.extractResource(strings[36]);
        } catch (Exception e) {
            // A failed extraction is logged at level 0 and does not stop construction.
            debugLogger.log(e, 0);
        }

        // Settings given as JSON in an environment variable override the file values
        String overrides = System.getenv(strings[37]);
        if (overrides != null) {
            // The parsed JSON must be an object. json-simple returns a JSONObject, which is a
            // HashMap, for it, while an array or plain value fails this cast with
            // ClassCastException.
            HashMap<?, ?> overrideValues = (HashMap<?, ?>) new JSONParser().parse(overrides);
            // Only the overridden key names are logged, not their values.
            getPlugin().getLogger().info(strings[38] + overrideValues.keySet());
            for (Map.Entry<?, ?> entry : overrideValues.entrySet()) {
                // Each key must be a String and is set on the section as given. Values keep
                // json-simple's types, such as Long for whole numbers and JSONArray for lists.
                getSettings().set((String) entry.getKey(), entry.getValue());
            }
        }

        // Written to a shared singleton rather than to a field, so it takes effect outside this
        // config; the default is 6.
        RuntimeOptions.INSTANCE.setValue(this.settings.getInt(strings[40], 6));
        this.pluginMessaging = this.settings.getBoolean(strings[41], false);
        this.purgeDisabled = this.settings.getBoolean(strings[42], false);
        this.hideInfo = this.settings.getBoolean(strings[43], false);
        String retentionDefault = strings[45];
        // The default text is parsed first, with 0.0 as its own second argument, and that result
        // is passed as the second argument for the configured text; the double is then truncated
        // to long. Every duration below follows the same pattern.
        this.retention = (long) DurationParser.INSTANCE.parse(getSettings().getString(strings[44], retentionDefault), DurationParser.INSTANCE.parse(retentionDefault, 0.0));
        int dataVersionSetting = this.settings.getInt(strings[46], 16);
        // The byte cast keeps the low eight bits; see the field for worked values.
        this.dataVersion = (byte) dataVersionSetting;
        int levelSetting = this.settings.getInt(strings[47], 0);
        // Negative levels become 0, but the byte cast still wraps large values, so 300 is passed
        // as 44.
        debugLogger.setLevel((byte) Math.max(0, levelSetting));
        this.hostResolution = this.settings.getBoolean(strings[48], false);

        String localeName = this.settings.getString(strings[49], strings[50]).toLowerCase(Locale.ENGLISH);
        // A locale that starts with the prefix at strings[52], compared case-sensitively after
        // lowercasing, is replaced as a whole by strings[53].
        if (StringsKt.startsWith(localeName, strings[52], false)) {
            localeName = strings[53];
        }
        this.locale = localeName;

        // Connection settings are read as plain strings with in-code defaults, before the optional
        // file below may change two of them.
        String host = this.settings.getString(strings[54], strings[55]);
        String password = this.settings.getString(strings[56], strings[57]);
        String sqlPrefixSetting = this.settings.getString(strings[58], strings[59]);
        String user = this.settings.getString(strings[60], strings[61]);
        String database = this.settings.getString(strings[62], strings[63]);
        // Only for the locale equal to strings[64], an extra file in the data folder may override
        // the SQL prefix and user. Host, password and database still come from the main settings.
        if (Intrinsics.areEqual(localeName, strings[64])) {
            try {
                File file = new File(this.plugin.getDataFolder(), strings[65]);
                if (file.exists()) {
                    ResourceFileWriter fileSettings = this.plugin.loadFile(file);
                    // The values read so far serve as defaults, so keys missing from the file keep
                    // the main settings' values.
                    sqlPrefixSetting = fileSettings.getString(strings[66], sqlPrefixSetting);
                    user = fileSettings.getString(strings[67], user);
                }
            } catch (Exception e) {
                // A failure while reading that file is printed, and the main settings stay in use.
                e.printStackTrace();
            }
        }
        // The value at strings[68] skips the check. Any other name must match the pattern at
        // strings[70] as a whole, or a warning is logged and the name is replaced by strings[73].
        if (!Intrinsics.areEqual(database, strings[68])) {
            if (!new Regex(strings[70]).matches(database)) {
                this.plugin.getLogger().warning(strings[71] + database + strings[72]);
                database = strings[73];
            }
        }
        this.sqlHost = host;
        this.sqlPrefix = sqlPrefixSetting;
        this.sqlUser = user;
        this.sqlPassword = password;
        this.sqlDatabase = database;

        String driverSetting = this.settings.getString(strings[74], strings[75]);
        String driver;
        // The value at strings[76] bypasses the mapping. Otherwise the lowercased setting is
        // compared against four names, and a match stores the replacement; a non-match keeps the
        // setting in its original case.
        if (!Intrinsics.areEqual(driverSetting, strings[76])) {
            String[] replacedDrivers = {strings[77], strings[78], strings[79], strings[80]};
            if (ArraysKt.contains(replacedDrivers, driverSetting.toLowerCase(Locale.ENGLISH))) {
                driver = strings[82];
            } else {
                driver = driverSetting;
            }
        } else {
            driver = driverSetting;
        }
        this.sqlDriver = driver;
        // Read as a plain string with an in-code default and no check.
        this.sqlTable = this.settings.getString(strings[83], strings[84]);

        String firstMessage = strings[85];
        // Six default message entries; the first also serves as the marker a configured list must
        // begin with.
        String[] defaultMessages = {firstMessage, strings[86], strings[87], strings[88], strings[89], strings[90]};
        String messagesKey = strings[91];
        String[] configuredMessages;
        // A missing key yields a copy of the defaults. A present key is converted with toArray, so
        // every element must be a String, or ArrayStoreException is thrown. Every list setting
        // below is read the same way.
        if (!getSettings().contains(messagesKey)) {
            configuredMessages = Arrays.copyOf(defaultMessages, defaultMessages.length);
        } else {
            Collection values = getSettings().getList(messagesKey);
            configuredMessages = (String[]) values.toArray(new String[0]);
        }
        // The list must start with the default first entry, otherwise the defaults are used
        if (!Intrinsics.areEqual(ArraysKt.getOrNull(configuredMessages, 0), firstMessage)) {
            // The default array itself, not a copy, becomes the field here.
            configuredMessages = defaultMessages;
            debugLogger.debug(strings[93] + firstMessage + strings[94]);
        }
        this.messages = configuredMessages;
        // Port defaults to 1 and pool size to 10; neither is range-checked.
        this.port = this.settings.getInt(strings[95], 1);
        this.poolSize = this.settings.getInt(strings[96], 10);
        String pollDefault = strings[98];
        // Poll, cache, maximum and session durations each have their own default text and are
        // truncated the same way as retention.
        this.pollInterval = (long) DurationParser.INSTANCE.parse(getSettings().getString(strings[97], pollDefault), DurationParser.INSTANCE.parse(pollDefault, 0.0));
        String cacheDefault = strings[100];
        this.cacheDuration = (long) DurationParser.INSTANCE.parse(getSettings().getString(strings[99], cacheDefault), DurationParser.INSTANCE.parse(cacheDefault, 0.0));
        String maxDurationDefault = strings[102];
        this.maxDuration = (long) DurationParser.INSTANCE.parse(getSettings().getString(strings[101], maxDurationDefault), DurationParser.INSTANCE.parse(maxDurationDefault, 0.0));
        String sessionDefault = strings[104];
        this.sessionExpiry = (long) DurationParser.INSTANCE.parse(getSettings().getString(strings[103], sessionDefault), DurationParser.INSTANCE.parse(sessionDefault, 0.0));

        // A null result, when the key is absent, leaves entries empty and the loop is skipped.
        ConfigSection templateSection = this.settings.getSection(strings[105]);
        ArrayList entries = new ArrayList<>();
        if (templateSection != null) {
            Collection templateNames = templateSection.getKeys(false);
            for (String templateKey : (Iterable<String>) templateNames) {
                // A key whose value is not a section gives null here and is skipped without a
                // warning.
                ConfigSection section = templateSection.getSection(templateKey);
                if (section != null) {
                    // Three keys are required in each template section. A missing one, where
                    // getEntry returns null, only produces a warning, and the entry is still built
                    // from defaults.
                    String[] requiredKeys = {strings[107], strings[108], strings[109]};
                    List<String> missingKeys = new ArrayList<>();
                    for (String requiredKey : requiredKeys) {
                        if (section.getEntry(requiredKey) == null) {
                            missingKeys.add(requiredKey);
                        }
                    }
                    List<CharSequence> warnings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(missingKeys, 10));
                    for (String missingKey : missingKeys) {
                        CharSequence warning = strings[110] + templateKey + strings[111] + missingKey + strings[112];
                        CharSequence suffix = strings[113];
                        // The suffix is appended after the separator at strings[114] only when it
                        // is not empty.
                        if (suffix.length() > 0) {
                            warning = warning.toString() + strings[114] + suffix;
                        }
                        warnings.add(warning);
                    }
                    Logger logger = getPlugin().getLogger();
                    // One warning per missing key, so a template missing all three logs three
                    // lines.
                    for (CharSequence warning : warnings) {
                        logger.warning(warning.toString());
                    }
                    String defaultLimit = strings[115];
                    String defaultDuration = strings[116];
                    // The entry's name defaults to strings[118] when its section has no name of
                    // its own.
                    String templateName = section.getString(strings[117], strings[118]);
                    // Both limits start from the same default text.
                    long firstLimit = (long) DurationParser.INSTANCE.parse(section.getString(strings[119], defaultLimit), DurationParser.INSTANCE.parse(defaultLimit, 0.0));
                    long secondLimit = (long) DurationParser.INSTANCE.parse(section.getString(strings[120], defaultLimit), DurationParser.INSTANCE.parse(defaultLimit, 0.0));
                    // A limit of zero or less means no limit
                    if (firstLimit <= 0L) {
                        // A limit text that parses to 0 or -5 becomes Long.MAX_VALUE, and no long
                        // value is greater than that.
                        firstLimit = Long.MAX_VALUE;
                    }
                    if (secondLimit <= 0L) {
                        secondLimit = Long.MAX_VALUE;
                    }
                    // The first four durations share one default text, and the fifth has its own
                    // at strings[126]. Unlike the limits, a duration of zero or less is kept as it
                    // is.
                    long firstDuration = (long) DurationParser.INSTANCE.parse(section.getString(strings[121], defaultDuration), DurationParser.INSTANCE.parse(defaultDuration, 0.0));
                    long secondDuration = (long) DurationParser.INSTANCE.parse(section.getString(strings[122], defaultDuration), DurationParser.INSTANCE.parse(defaultDuration, 0.0));
                    long thirdDuration = (long) DurationParser.INSTANCE.parse(section.getString(strings[123], defaultDuration), DurationParser.INSTANCE.parse(defaultDuration, 0.0));
                    long fourthDuration = (long) DurationParser.INSTANCE.parse(section.getString(strings[124], defaultDuration), DurationParser.INSTANCE.parse(defaultDuration, 0.0));
                    String fifthDefault = strings[126];
                    long fifthDuration = (long) DurationParser.INSTANCE.parse(section.getString(strings[125], fifthDefault), DurationParser.INSTANCE.parse(fifthDefault, 0.0));
                    // The flag defaults to false and later becomes the enabled value in getGroups.
                    boolean templateFlag = section.getBoolean(strings[127], false);
                    // Packs the name, the two limits, the five durations and the flag. getRules
                    // and getGroups read the name, durations and flag; the limits are not used in
                    // those two methods.
                    entries.add(new TemplateEntry(templateName, new TemplateLimits(firstLimit, secondLimit), new TemplateDurations(firstDuration, secondDuration, thirdDuration, fourthDuration, fifthDuration), new TemplateFlags(templateFlag)));
                }
            }
        }
        this.templateEntries = entries;

        String lastSeenDefault = strings[130];
        this.lastSeen = (long) DurationParser.INSTANCE.parse(getSettings().getString(strings[129], lastSeenDefault), DurationParser.INSTANCE.parse(lastSeenDefault, 0.0));
        String timeOffsetDefault = strings[132];
        this.timeOffset = (long) DurationParser.INSTANCE.parse(getSettings().getString(strings[131], timeOffsetDefault), DurationParser.INSTANCE.parse(timeOffsetDefault, 0.0));
        String serverId = this.settings.getString(strings[133], strings[134]);
        // The sentinel at strings[135] asks for an id derived from BuildInfo.ID. A numeric build
        // id is multiplied by 127, so 42 gives 5334, and a non-numeric one falls back to
        // strings[136].
        if (Intrinsics.areEqual(serverId, strings[135])) {
            Long buildNumber = StringsKt.toLongOrNull(BuildInfo.ID);
            if (buildNumber != null) {
                buildNumber = buildNumber * 127;
            }
            serverId = buildNumber != null ? String.valueOf(buildNumber.longValue()) : strings[136];
        }
        // An id text of "a" gives 97, the value of "a".hashCode().
        this.serverIdHash = serverId.hashCode();
        // Fields assigned after this line still hold their Java defaults at this point, so a dump
        // built now would show false, 0 or null for them.
        debugLogger.debug(Deferred.of(new ConfigDump(this)));
        this.stripNamespaces = this.settings.getBoolean(strings[137], true);
        // The inner read is the default of the outer one: the first key wins when set, then the
        // second, then true.
        this.dumpOnError = this.settings.getBoolean(strings[138], this.settings.getBoolean(strings[139], true));
        this.joinListenerEnabled = this.settings.getBoolean(strings[140], true);
        this.notifyStaff = this.settings.getBoolean(strings[141], true);
        this.silentByDefault = this.settings.getBoolean(strings[142], true);

        String commandsKey = strings[143];
        String[] defaultCommands = {strings[144], strings[145], strings[146], strings[147]};
        String[] commands;
        if (!getSettings().contains(commandsKey)) {
            commands = Arrays.copyOf(defaultCommands, defaultCommands.length);
        } else {
            Collection values = getSettings().getList(commandsKey);
            commands = (String[]) values.toArray(new String[0]);
        }
        // The same array feeds both command fields. Each entry gains a trailing space for the
        // prefix list, and the raw entries go into the set used for exact names.
        List commandList = ArraysKt.toList(commands);
        ArrayList spacedCommands = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commandList, 10));
        for (String command : (Iterable<String>) commandList) {
            // endsWith with a char checks only the last character, so an entry ending in a tab
            // still gets a space added.
            spacedCommands.add(StringsKt.endsWith(command, ' ', false) ? command : command + ' ');
        }
        this.commandPrefixes = spacedCommands;
        this.exactCommands = CollectionsKt.toSet(ArraysKt.toList(commands));
        // Default true, while the default-server setting below is a plain string with an in-code
        // default.
        this.multiIpLookup = this.settings.getBoolean(strings[149], true);
        this.defaultServer = this.settings.getString(strings[150], strings[151]);

        String exemptionsKey = strings[152];
        String[] noExemptions = new String[0];
        // Exemptions, ban commands, kick commands, exempt groups and excluded servers all default
        // to empty arrays when their key is missing.
        if (!getSettings().contains(exemptionsKey)) {
            this.exemptions = Arrays.copyOf(noExemptions, noExemptions.length);
        } else {
            Collection values = getSettings().getList(exemptionsKey);
            this.exemptions = (String[]) values.toArray(new String[0]);
        }
        this.debugEnabled = this.settings.getBoolean(strings[154], false);
        this.recording = this.settings.getBoolean(strings[155], false);
        // Both lengths are plain ints with defaults and no bounds.
        this.maxLength = this.settings.getInt(strings[156], 9999999);
        this.minLength = this.settings.getInt(strings[157], 20);
        this.permissionWorld = this.settings.getString(strings[158], strings[159]);
        this.notifyEnabled = this.settings.getBoolean(strings[160], true);
        this.secondaryPrefixAllowed = this.settings.getBoolean(strings[161], true);
        this.exactCommandAllowed = this.settings.getBoolean(strings[162], true);
        this.primaryPrefixAllowed = this.settings.getBoolean(strings[163], true);
        this.unbanEnabled = this.settings.getBoolean(strings[164], false);
        this.originalNames = this.settings.getBoolean(strings[165], false);
        this.activeBansOnly = this.settings.getBoolean(strings[166], true);
        this.timezoneOffset = this.settings.getBoolean(strings[167], true);
        this.eventsOn = this.settings.getBoolean(strings[168], false);
        // Read as a plain string with an in-code default and no check against known modes.
        this.statementMode = this.settings.getString(strings[169], strings[170]);

        String banCommandsKey = strings[171];
        String[] noBanCommands = new String[0];
        if (!getSettings().contains(banCommandsKey)) {
            this.banCommands = Arrays.copyOf(noBanCommands, noBanCommands.length);
        } else {
            Collection values = getSettings().getList(banCommandsKey);
            this.banCommands = (String[]) values.toArray(new String[0]);
        }
        String kickCommandsKey = strings[173];
        String[] noKickCommands = new String[0];
        if (!getSettings().contains(kickCommandsKey)) {
            this.kickCommands = Arrays.copyOf(noKickCommands, noKickCommands.length);
        } else {
            Collection values = getSettings().getList(kickCommandsKey);
            this.kickCommands = (String[]) values.toArray(new String[0]);
        }
        this.checkSpam = this.settings.getBoolean(strings[175], false);
        String exemptGroupsKey = strings[176];
        String[] noExemptGroups = new String[0];
        if (!getSettings().contains(exemptGroupsKey)) {
            this.exemptGroups = Arrays.copyOf(noExemptGroups, noExemptGroups.length);
        } else {
            Collection values = getSettings().getList(exemptGroupsKey);
            this.exemptGroups = (String[]) values.toArray(new String[0]);
        }
        String excludedServersKey = strings[178];
        String[] noExcludedServers = new String[0];
        if (!getSettings().contains(excludedServersKey)) {
            this.excludedServers = Arrays.copyOf(noExcludedServers, noExcludedServers.length);
        } else {
            Collection values = getSettings().getList(excludedServersKey);
            this.excludedServers = (String[]) values.toArray(new String[0]);
        }
        String reservedKey = strings[180];
        String[] defaultReserved = {strings[181], strings[182], strings[183], strings[184], strings[185]};
        if (!getSettings().contains(reservedKey)) {
            this.reservedNames = Arrays.copyOf(defaultReserved, defaultReserved.length);
        } else {
            Collection values = getSettings().getList(reservedKey);
            this.reservedNames = (String[]) values.toArray(new String[0]);
        }
        this.tableEngine = this.settings.getString(strings[187], strings[188]);
        this.importSource = this.settings.getString(strings[189], strings[190]);
        // The import settings are read whether or not an import is on; the password and host are
        // plain strings like the main connection settings.
        this.importFromFile = this.settings.getBoolean(strings[191], true);
        this.hashEnabled = this.settings.getBoolean(strings[192], true);
        this.importFile = this.settings.getString(strings[193], strings[194]);
        this.importHost = this.settings.getString(strings[195], strings[196]);
        this.importUser = this.settings.getString(strings[197], strings[198]);
        this.importPassword = this.settings.getString(strings[199], strings[200]);
        this.importDatabase = this.settings.getString(strings[201], strings[202]);
        this.unmuteFormat = this.settings.getString(strings[203], strings[204]);
        // The console name is colorized before it is shortened, so any color codes count toward
        // the length limit.
        CharSequence formatted = Message.colorize(this.settings.getString(strings[205], strings[206]), true);
        // Cut to dataVersion & 0xff characters, the byte read back as unsigned. The default 16
        // keeps 16 characters; a setting of 200, stored as -56, keeps 200; a setting of 256,
        // stored as 0, leaves no characters.
        this.consoleName = StringsKt.take(formatted.toString(), this.dataVersion & 0xff);
        this.asyncQueries = this.settings.getBoolean(strings[207], false);
        this.useCache = this.settings.getBoolean(strings[208], false);
        this.notifyValue = this.settings.getInt(strings[209], 1);
        this.ipLookupEnabled = this.settings.getBoolean(strings[210], true);
        this.databaseTime = this.settings.getBoolean(strings[211], false);
        this.prettyLog = this.settings.getBoolean(strings[212], true);
        this.onlineRequired = this.settings.getBoolean(strings[213], false);
        this.safeMode = this.settings.getBoolean(strings[214], false);
        int retryDelaySetting = this.settings.getInt(strings[215], 5);
        // See the field: negative delays become 0.
        this.retryDelay = Math.max(0, retryDelaySetting);
        boolean forceUuidSetting = this.settings.getBoolean(strings[216], false);
        // Mode 0 plus the presence of the class named at strings[217] forces the UUID setting on
        // and writes a debug line.
        if (this.plugin.getMode() == 0 && ClassLookup.Companion.exists(strings[217])) {
            debugLogger.debug(strings[218]);
            forceUuidSetting = true;
        }
        this.forceUuid = forceUuidSetting;
        // Default 12000, not range-checked.
        this.lookupLimit = this.settings.getInt(strings[219], 12000);
        this.hookEnabled = this.settings.getBoolean(strings[220], false);
        this.ignoreCase = this.settings.getBoolean(strings[221], false);
        this.reportErrors = this.settings.getBoolean(strings[222], false);
        // The key is loaded after most settings but before scope, expiry, threads and the
        // remaining lists. Its name also decides unrestricted below.
        Pair keyPair = loadServerKey$default(this, false, 1, null);
        this.serverName = (String) keyPair.getFirst();
        this.serverKey = (String) keyPair.getSecond();
        // Read as a plain string with an in-code default.
        this.serverScope = this.settings.getString(strings[223], strings[224]);
        long expirySetting = this.settings.getLong(strings[225], 55L);
        this.expiryDelay = Math.max(40L, expirySetting);
        int threadSetting = this.settings.getInt(strings[226], 3);
        this.threadCount = Math.max(1, threadSetting);

        String excludedUsersKey = strings[227];
        String[] noExcludedUsers = new String[0];
        String[] excludedUserNames;
        if (!getSettings().contains(excludedUsersKey)) {
            excludedUserNames = Arrays.copyOf(noExcludedUsers, noExcludedUsers.length);
        } else {
            Collection values = getSettings().getList(excludedUsersKey);
            excludedUserNames = (String[]) values.toArray(new String[0]);
        }
        // A mutable set, so duplicates in the list collapse, while the order of first appearance
        // is kept.
        this.excludedUsers = CollectionsKt.toMutableSet(ArraysKt.toList(excludedUserNames));

        String templatesKey = strings[229];
        // One default template name when the key is missing.
        String[] defaultTemplates = {strings[230]};
        String[] templateNames;
        if (!getSettings().contains(templatesKey)) {
            templateNames = Arrays.copyOf(defaultTemplates, defaultTemplates.length);
        } else {
            Collection values = getSettings().getList(templatesKey);
            templateNames = (String[]) values.toArray(new String[0]);
        }
        this.templates = ArraysKt.toList(templateNames);

        // The older key is read first and serves as the default for the newer one
        String allowedKey = strings[232];
        String legacyAllowedKey = strings[233];
        String[] noAllowedNames = new String[0];
        String[] legacyAllowed;
        if (!getSettings().contains(legacyAllowedKey)) {
            legacyAllowed = Arrays.copyOf(noAllowedNames, noAllowedNames.length);
        } else {
            Collection values = getSettings().getList(legacyAllowedKey);
            legacyAllowed = (String[]) values.toArray(new String[0]);
        }
        String[] allowed;
        // A present newer key replaces the older list completely; the two are not merged.
        if (!getSettings().contains(allowedKey)) {
            allowed = Arrays.copyOf(legacyAllowed, legacyAllowed.length);
        } else {
            Collection values = getSettings().getList(allowedKey);
            allowed = (String[]) values.toArray(new String[0]);
        }
        this.allowedNames = ArraysKt.toList(allowed);

        String excludedIpsKey = strings[236];
        String[] noExcludedIps = new String[0];
        String[] excludedIpValues;
        if (!getSettings().contains(excludedIpsKey)) {
            excludedIpValues = Arrays.copyOf(noExcludedIps, noExcludedIps.length);
        } else {
            Collection values = getSettings().getList(excludedIpsKey);
            excludedIpValues = (String[]) values.toArray(new String[0]);
        }
        // Built the same way as excludedUsers, as a mutable set that drops duplicates.
        this.excludedIps = CollectionsKt.toMutableSet(ArraysKt.toList(excludedIpValues));

        // Looks for any allowed name that ServerNames.VALIDATOR matches as a whole, stopping at
        // the first hit.
        boolean anyMatches = false;
        for (Object allowedName : this.allowedNames) {
            if (ServerNames.VALIDATOR.matches((String) allowedName)) {
                anyMatches = true;
                break;
            }
        }
        // The name compared is keyPair's first element, which may already be the substituted name
        // rather than the raw setting.
        this.unrestricted = anyMatches || this.allowedNames.contains(keyPair.getFirst());
        this.pageSize = this.settings.getInt(strings[238], 10);
        this.notificationsEnabled = this.settings.getBoolean(strings[239], true);
        this.broadcastBans = this.settings.getBoolean(strings[240], true);
        this.showMutes = this.settings.getBoolean(strings[241], true);
        this.broadcastKicks = this.settings.getBoolean(strings[242], false);
        this.replaceHistory = this.settings.getBoolean(strings[243], false);
        this.broadcastWarns = this.settings.getBoolean(strings[244], true);
        this.autoUpdate = this.settings.getBoolean(strings[245], false);
        this.broadcastIps = this.settings.getBoolean(strings[246], true);
        this.weightCheckEnabled = this.settings.getBoolean(strings[247], true);
        // eventsOn was read earlier, so the template setting is only consulted when events are
        // off.
        this.templatesOn = this.eventsOn || this.settings.getBoolean(strings[248], true);
        this.cancelLogin = this.settings.getBoolean(strings[249], false);
        this.singleIpLookup = this.settings.getBoolean(strings[250], false);
        this.exemptPermissionEnabled = this.settings.getBoolean(strings[251], true);
        this.broadcastUnbans = this.settings.getBoolean(strings[252], true);
        this.permissionCheckEnabled = this.settings.getBoolean(strings[253], true);
        this.logChat = this.settings.getBoolean(strings[254], true);
        this.logLogins = this.settings.getBoolean(strings[255], true);
        this.ignoreOffsetForDates = this.settings.getBoolean(strings[256], false);
        this.silentKicks = this.settings.getBoolean(strings[257], false);
        this.fallbackAllowed = this.settings.getBoolean(strings[258], true);
        this.logCommands = this.settings.getBoolean(strings[259], true);
        int verbositySetting = this.settings.getInt(strings[260], 1);
        // See the field: capped at 2, with no lower bound.
        this.verbosity = (byte) Math.min(verbositySetting, 2);
        this.serverLock = this.settings.getBoolean(strings[261], false) && this.plugin.getMode() == 0;

        Logger logger = getPlugin().getLogger();
        // All fields are set by now. Broadcast warns logs a warning when it is off; server lock,
        // purge disabled and hide info each log one when they are on.
        if (!isBroadcastWarns()) {
            logger.warning(strings[262]);
        }
        if (isServerLock()) {
            logger.warning(strings[263]);
        }
        if (isPurgeDisabled()) {
            logger.warning(strings[264]);
        }
        if (isHideInfo()) {
            logger.warning(strings[265]);
        }

        // The summary is built only when debug output is on: template entries joined with no
        // limit, then the command array and the excluded servers, each behind its label.
        if (debugLogger.isDebugEnabled()) {
            CharSequence entriesText = CollectionsKt.joinToString(this.templateEntries, ", ", "", "", -1, "...", null);
            // Arrays.toString writes the raw configured commands, without the spaces added for the
            // prefix list.
            CharSequence commandsText = new StringBuilder().append(strings[266]).append(Arrays.toString(commands)).toString();
            CharSequence message;
            if (commandsText.length() > 0) {
                message = entriesText.toString() + strings[267] + commandsText;
            } else {
                message = entriesText;
            }
            CharSequence excludedServersText = new StringBuilder().append(strings[268]).append(Arrays.toString(this.excludedServers)).toString();
            if (excludedServersText.length() > 0) {
                message = message.toString() + strings[269] + excludedServersText;
            }
            debugLogger.debug(message);
        }
    }

    public PluginConfig(PluginHost plugin, ConfigSection settings, int mask, DefaultConstructorMarker marker) throws ParseException {
        // Default-argument bridge: bit 2 of mask means no settings were given, so the plug-in's
        // loadConfigFile result is used and the settings argument is ignored; marker is unused.
        this(plugin, (mask & 2) != 0 ? plugin.loadConfigFile() : settings);
    }

    private static final void initStrings() {
        // Builds the table in one expression. Each entry's position is its index, so reordering or
        // removing an entry shifts every strings[n] use after it.
        strings = new String[]{
                StringDecoder.decode("", -1654322654),
                StringDecoder.decode("", 62616748),
                StringDecoder.decode("", -1393482342),
                StringDecoder.decode("", 1061956183),
                StringDecoder.decode("", -1452228832),
                StringDecoder.decode("", 1479448276),
                StringDecoder.decode("", 953847675),
                StringDecoder.decode("", 1884332610),
                StringDecoder.decode("", -1475460460),
                StringDecoder.decode("", -159791758),
                StringDecoder.decode("", 1155869642),
                StringDecoder.decode("", -458830396),
                StringDecoder.decode("", -2083533438),
                StringDecoder.decode("", 170330177),
                StringDecoder.decode("", 1361831551),
                StringDecoder.decode("", 1475440060),
                StringDecoder.decode("", 402897862),
                StringDecoder.decode("", -785465794),
                StringDecoder.decode("", -215464389),
                StringDecoder.decode("", -174646134),
                StringDecoder.decode("", 591465327),
                StringDecoder.decode("", -1876988070),
                StringDecoder.decode("", 1584845561),
                StringDecoder.decode("", 1425682542),
                StringDecoder.decode("", 1902118655),
                StringDecoder.decode("", 71019923),
                StringDecoder.decode("", 1799563941),
                StringDecoder.decode("", -1382261918),
                StringDecoder.decode("", 883663849),
                StringDecoder.decode("", 1392046653),
                StringDecoder.decode("", 1758501344),
                StringDecoder.decode("", 1505324565),
                StringDecoder.decode("", -1519535273),
                StringDecoder.decode("", 858413780),
                StringDecoder.decode("", 1126512382),
                StringDecoder.decode("", -1286269123),
                StringDecoder.decode("", -1205371162),
                StringDecoder.decode("", 2029240536),
                StringDecoder.decode("", -431608826),
                StringDecoder.decode("", -1437855490),
                StringDecoder.decode("", -997093815),
                StringDecoder.decode("", 2103544506),
                StringDecoder.decode("", 158778706),
                StringDecoder.decode("", 1388795500),
                StringDecoder.decode("", -1408108261),
                StringDecoder.decode("", 1341719264),
                StringDecoder.decode("", -539934188),
                StringDecoder.decode("", 753291402),
                StringDecoder.decode("", 1548640744),
                StringDecoder.decode("", 893373325),
                StringDecoder.decode("", -1491544482),
                StringDecoder.decode("", 1709751030),
                StringDecoder.decode("", -1430167569),
                StringDecoder.decode("", -593659792),
                StringDecoder.decode("", 1910669435),
                StringDecoder.decode("", -69968542),
                StringDecoder.decode("", 910906282),
                StringDecoder.decode("", -409232577),
                StringDecoder.decode("", 1524127029),
                StringDecoder.decode("", 270763673),
                StringDecoder.decode("", 1446397709),
                StringDecoder.decode("", -2065219832),
                StringDecoder.decode("", 1296662550),
                StringDecoder.decode("", 1823856553),
                StringDecoder.decode("", -379383790),
                StringDecoder.decode("", -170486869),
                StringDecoder.decode("", 1136106379),
                StringDecoder.decode("", 466269666),
                StringDecoder.decode("", 467951412),
                StringDecoder.decode("", 1826207216),
                StringDecoder.decode("", 379417616),
                StringDecoder.decode("", -437611851),
                StringDecoder.decode("", -1117143329),
                StringDecoder.decode("", -982941473),
                StringDecoder.decode("", 1227654474),
                StringDecoder.decode("", -1694482401),
                StringDecoder.decode("", 614227087),
                StringDecoder.decode("", 361184412),
                StringDecoder.decode("", 807974919),
                StringDecoder.decode("", -1060952378),
                StringDecoder.decode("", -734303618),
                StringDecoder.decode("", 1224624002),
                StringDecoder.decode("", 1586760830),
                StringDecoder.decode("", 1399659413),
                StringDecoder.decode("", -766934625),
                StringDecoder.decode("", -1626686490),
                StringDecoder.decode("", 1248635348),
                StringDecoder.decode("", -1721145751),
                StringDecoder.decode("", 98686991),
                StringDecoder.decode("", -724182844),
                StringDecoder.decode("", 1590736764),
                StringDecoder.decode("", 1783728561),
                StringDecoder.decode("", -1987065177),
                StringDecoder.decode("", 700429526),
                StringDecoder.decode("", -771229946),
                StringDecoder.decode("", -667804672),
                StringDecoder.decode("", -803043153),
                StringDecoder.decode("", 16787329),
                StringDecoder.decode("", -1877267658),
                StringDecoder.decode("", -1014592668),
                StringDecoder.decode("", 439057641),
                StringDecoder.decode("", -296613702),
                StringDecoder.decode("", 138581521),
                StringDecoder.decode("", -2126010349),
                StringDecoder.decode("", -283140180),
                StringDecoder.decode("", -1143084132),
                StringDecoder.decode("", 1845024130),
                StringDecoder.decode("", 1563253872),
                StringDecoder.decode("", 934173693),
                StringDecoder.decode("", 483529482),
                StringDecoder.decode("", -816221497),
                StringDecoder.decode("", 401338903),
                StringDecoder.decode("", 2070734444),
                StringDecoder.decode("", 198390607),
                StringDecoder.decode("", -1636856109),
                StringDecoder.decode("", -1725206687),
                StringDecoder.decode("", -1525281277),
                StringDecoder.decode("", -573581633),
                StringDecoder.decode("", 585914946),
                StringDecoder.decode("", 2069800492),
                StringDecoder.decode("", -1312997147),
                StringDecoder.decode("", -1773652091),
                StringDecoder.decode("", -443209939),
                StringDecoder.decode("", -1587387847),
                StringDecoder.decode("", -876403151),
                StringDecoder.decode("", 1970088805),
                StringDecoder.decode("", -1947205110),
                StringDecoder.decode("", -1084029730),
                StringDecoder.decode("", -2073195788),
                StringDecoder.decode("", 1092111695),
                StringDecoder.decode("", -1594524068),
                StringDecoder.decode("", 563230469),
                StringDecoder.decode("", -1033780754),
                StringDecoder.decode("", -153079658),
                StringDecoder.decode("", 1871774847),
                StringDecoder.decode("", -1363975486),
                StringDecoder.decode("", -840928920),
                StringDecoder.decode("", 1838744704),
                StringDecoder.decode("", 1353630576),
                StringDecoder.decode("", -1545674516),
                StringDecoder.decode("", 664862399),
                StringDecoder.decode("", 1194734075),
                StringDecoder.decode("", -1241597800),
                StringDecoder.decode("", -1259487425),
                StringDecoder.decode("", 627721213),
                StringDecoder.decode("", 1353507389),
                StringDecoder.decode("", -864011210),
                StringDecoder.decode("", -668638381),
                StringDecoder.decode("", -1849739658),
                StringDecoder.decode("", 773679420),
                StringDecoder.decode("", 9850187),
                StringDecoder.decode("", -1052078393),
                StringDecoder.decode("", -390969209),
                StringDecoder.decode("", -74060028),
                StringDecoder.decode("", 851584527),
                StringDecoder.decode("", 1342479810),
                StringDecoder.decode("", -1350414608),
                StringDecoder.decode("", 273746669),
                StringDecoder.decode("", 348283586),
                StringDecoder.decode("", 278955105),
                StringDecoder.decode("", -1265509258),
                StringDecoder.decode("", 565319742),
                StringDecoder.decode("", -1781556071),
                StringDecoder.decode("", -1631003142),
                StringDecoder.decode("", -877448060),
                StringDecoder.decode("", 1990470634),
                StringDecoder.decode("", -1709066229),
                StringDecoder.decode("", 2007003898),
                StringDecoder.decode("", 1926323496),
                StringDecoder.decode("", 752033763),
                StringDecoder.decode("", 1795718067),
                StringDecoder.decode("", -84697678),
                StringDecoder.decode("", 34888264),
                StringDecoder.decode("", -1851932406),
                StringDecoder.decode("", 687754759),
                StringDecoder.decode("", -1765411009),
                StringDecoder.decode("", 599237839),
                StringDecoder.decode("", 384290277),
                StringDecoder.decode("", -770845521),
                StringDecoder.decode("", 871956975),
                StringDecoder.decode("", 1029392430),
                StringDecoder.decode("", -1616183239),
                StringDecoder.decode("", -300560411),
                StringDecoder.decode("", -1954719041),
                StringDecoder.decode("", -674459888),
                StringDecoder.decode("", 1698350410),
                StringDecoder.decode("", 958192966),
                StringDecoder.decode("", -2074965404),
                StringDecoder.decode("", 4229180),
                StringDecoder.decode("", 1039205562),
                StringDecoder.decode("", -952728205),
                StringDecoder.decode("", 59216930),
                StringDecoder.decode("", -1469431821),
                StringDecoder.decode("", -568321549),
                StringDecoder.decode("", 1460754883),
                StringDecoder.decode("", -225861012),
                StringDecoder.decode("", -1061831748),
                StringDecoder.decode("", -1602899856),
                StringDecoder.decode("", 1523128176),
                StringDecoder.decode("", 414004609),
                StringDecoder.decode("", -1201259870),
                StringDecoder.decode("", -843221484),
                StringDecoder.decode("", -571085208),
                StringDecoder.decode("", 320537590),
                StringDecoder.decode("", 861819530),
                StringDecoder.decode("", -575804836),
                StringDecoder.decode("", -1752581840),
                StringDecoder.decode("", -672119305),
                StringDecoder.decode("", 452873196),
                StringDecoder.decode("", -1064813769),
                StringDecoder.decode("", 185264061),
                StringDecoder.decode("", 1609914403),
                StringDecoder.decode("", -1874759070),
                StringDecoder.decode("", 234030566),
                StringDecoder.decode("", 1946727385),
                StringDecoder.decode("", -1962721788),
                StringDecoder.decode("", -1973744367),
                StringDecoder.decode("", -396044431),
                StringDecoder.decode("", -816094312),
                StringDecoder.decode("", 1985175747),
                StringDecoder.decode("", 212495866),
                StringDecoder.decode("", 2125167764),
                StringDecoder.decode("", -793002669),
                StringDecoder.decode("", 1038526962),
                StringDecoder.decode("", 2113665820),
                StringDecoder.decode("", -1226693261),
                StringDecoder.decode("", -1734084637),
                StringDecoder.decode("", -1122980263),
                StringDecoder.decode("", 1593283257),
                StringDecoder.decode("", -541324236),
                StringDecoder.decode("", 1625874000),
                StringDecoder.decode("", 109575031),
                StringDecoder.decode("", 1364748052),
                StringDecoder.decode("", 1929911010),
                StringDecoder.decode("", -1169772758),
                StringDecoder.decode("", -1945443684),
                StringDecoder.decode("", 529220910),
                StringDecoder.decode("", 702585633),
                StringDecoder.decode("", -367793096),
                StringDecoder.decode("", -1011832073),
                StringDecoder.decode("", 188567309),
                StringDecoder.decode("", 1598671343),
                StringDecoder.decode("", 1121100103),
                StringDecoder.decode("", -1690688834),
                StringDecoder.decode("", -1127897216),
                StringDecoder.decode("", 845712242),
                StringDecoder.decode("", -256799228),
                StringDecoder.decode("", -1904291303),
                StringDecoder.decode("", 993461234),
                StringDecoder.decode("", -1788592972),
                StringDecoder.decode("", -1632805581),
                StringDecoder.decode("", 587261199),
                StringDecoder.decode("", -505197578),
                StringDecoder.decode("", 1065735980),
                StringDecoder.decode("", -1797729768),
                StringDecoder.decode("", 1447194806),
                StringDecoder.decode("", 1759831304),
                StringDecoder.decode("", 480313952),
                StringDecoder.decode("", 1687193975),
                StringDecoder.decode("", -137125982),
                StringDecoder.decode("", -1058971258),
                StringDecoder.decode("", -879684338),
                StringDecoder.decode("", -2023494127),
                StringDecoder.decode("", -336100268),
                StringDecoder.decode("", 1973034542),
                StringDecoder.decode("", 2128011093),
                StringDecoder.decode("", 118859533),
                StringDecoder.decode("", -513492265),
                StringDecoder.decode("", -276132008),
                StringDecoder.decode("", -1718616079)};
    }


    // Names the listeners, the permission checks and the lockdown use for the settings above.

    // the servers whose connections are not recorded
    public final List getExcludedServers() {
        // A new list on each call, built from the excluded server names array.
        return ArraysKt.toList(this.excludedServers);
    }

    // what players hear when a lockdown keeps them out
    public final String getKickMessage() {
        // Returns the same text as getUnmuteFormat.
        return this.unmuteFormat;
    }

    // the cooldown rules: per entry of the templates section, the wait for a ban, mute, warning and kick,
    // and the window of the repeat check
    public final List getRules() {
        // Builds one Candidate per template entry, in entry order. Its delay map keys the first
        // four durations by ban, mute, warning and kick, and its policy also carries the fifth
        // duration. A new list and new maps are built on every call.
        List rules = new ArrayList<>(this.templateEntries.size());
        for (Object element : this.templateEntries) {
            TemplateEntry entry = (TemplateEntry) element;
            Map<PunishmentType, Long> delays = new HashMap<>();
            delays.put(PunishmentType.BAN, entry.durations().first());
            delays.put(PunishmentType.MUTE, entry.durations().second());
            delays.put(PunishmentType.WARNING, entry.durations().third());
            delays.put(PunishmentType.KICK, entry.durations().fourth());
            rules.add(new Candidate(entry.name(), new CandidatePolicy(delays, entry.durations().fifth())));
        }

        return rules;
    }

    // the staff groups of the templates section, and whether a group's punishments need a template
    public final List getGroups() {
        // One GroupEntry per template entry, carrying its name and flag; limits and durations are
        // left out.
        List groups = new ArrayList<>(this.templateEntries.size());
        for (Object element : this.templateEntries) {
            TemplateEntry entry = (TemplateEntry) element;
            groups.add(new GroupEntry(entry.name(), new GroupSettings(entry.flags().enabled())));
        }

        return groups;
    }

    public final boolean isEnabled() {
        // Reports the safe-mode setting, the same value isSafeMode returns.
        return this.safeMode;
    }

    // the names, UUIDs and IP addresses the alt lookups leave out
    public final Set getExcludedEntries() {
        // A new HashSet holding both users and addresses, so callers can change it without
        // touching the stored sets. An entry present in both sets appears once.
        Set entries = new java.util.HashSet(this.excludedUsers);
        entries.addAll(this.excludedIps);
        return entries;
    }

}
