/*
 * Central punishment helper that decides who may punish or is exempt, routes staff notifications,
 * turns punishment records into message text and drives lockdown, sync and broadcast tasks.
 * Collaborators such as the database manager, the logger that carries the config, and the
 * dispatcher are obtained through holder fields. The shared context's mode (0, 1 or 2) selects
 * which bridge answers permission, plugin and online-player questions. init loads the
 * configuration, picks the driver-dependent subtitle, footer, prefix and suffix through
 * setMessageType and starts a lockdown task when none exists; the getters for those texts throw
 * until that has happened. Rendering runs from buildMessage or buildTemplate through
 * formatTemplate, which fills record placeholders, and formatWith, which then applies
 * audience-specific ones, with most literal text taken from a static string table filled when the
 * class loads.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PunishmentHandler extends BaseModule {
    /**
     * The getters below cast whatever each holder's getValue returns to the expected type, so a
     * holder that yields another type fails with ClassCastException at the getter, not here.
     */
    private final LazyValue databaseManagerHolder = new LazyValue(new DatabaseManagerLookup(this));
    private final LazyValue loggerHolder = new LazyValue(new LoggerSupplier(this));
    private final LazyValue coreHolder = new LazyValue(BukkitServiceSupplier.instance);
    private final LazyValue adapterHolder = new LazyValue(RegistrySingleton.INSTANCE);
    /**
     * Null until setMessageType runs; the getters for subtitle, footer, prefix and suffix throw
     * IllegalStateException while their field is still null, and title has no getter here.
     */
    protected CharSequence title;
    protected CharSequence subtitle;
    protected CharSequence footer;
    protected CharSequence prefix;
    protected CharSequence suffix;
    /**
     * Null before the first startLockdown; startLockdown cancels the previous task before
     * replacing it, while reload cancels it without clearing this field.
     */
    private LockdownTask task;
    /**
     * Entries must be stored in Locale.ROOT lowercase, because unbanIfPending looks names up only
     * in that form; the ConcurrentHashMap backing lets different threads add and remove names
     * without extra locking.
     */
    private final Set<String> pendingNames = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final LazyValue dispatcherHolder = new LazyValue(new MessageDispatcherProvider(this));
    /**
     * Plain counter with no synchronisation; the getter and setter pair is its only handling here.
     */
    private int attempts;
    protected static final int BUFFER_SIZE = 512;
    protected static final HandlerFilter DEFAULT_FILTER;
    /**
     * Filled once by initStrings in the static initializer; every method indexes into it by fixed
     * position, so reordering entries changes which text each call uses.
     */
    private static String[] stringTable;

    public final DatabaseManager getDatabaseManager(){
        return (DatabaseManager) this.databaseManagerHolder.getValue();
    }

    public final DebugLogger getLogger() {
        return (DebugLogger) this.loggerHolder.getValue();
    }

    public final Object getCore(){
        return this.coreHolder.getValue();
    }

    public final Object getAdapter(){
        return this.adapterHolder.getValue();
    }

    public final CharSequence getSubtitle(){
        CharSequence value = this.subtitle;
        if(value == null){
            throw new IllegalStateException((stringTable[1]));
        }
        else {
            return value;
        }
    }

    public final CharSequence getFooter(){
        CharSequence value = this.footer;
        if(value == null){
            throw new IllegalStateException((stringTable[2]));
        }
        else {
            return value;
        }
    }

    public final CharSequence getPrefix(){
        CharSequence value = this.prefix;
        if(value == null){
            throw new IllegalStateException((stringTable[3]));
        }
        else {
            return value;
        }
    }

    public final CharSequence getSuffix(){
        CharSequence value = this.suffix;
        if(value == null){
            throw new IllegalStateException((stringTable[4]));
        }
        else {
            return value;
        }
    }

    public final LockdownTask getTask(){
        return this.task;
    }

    /**
     * Returns the live set rather than a copy, so names that callers add here are what
     * unbanIfPending later consumes.
     */
    public final Set<String> getPendingNames(){
        return this.pendingNames;
    }

    public final LoginBanCheck getDispatcher(){
        return (LoginBanCheck) this.dispatcherHolder.getValue();
    }

    public final int getAttempts(){
        return this.attempts;
    }

    public final void setAttempts(int value){
        this.attempts = value;
    }

    /**
     * A broadcast happens only when debug is enabled or sendNotification is false; otherwise the
     * message is only written to the debug log at level 10. During a broadcast the console gets a
     * copy when recording is on, the excluded sender gets one directly unless it is the console,
     * the broadcast hook runs, and then online senders other than the excluded one receive it: all
     * of them when notifyPermission is null, or only those passing matchesTarget otherwise.
     */
    public final void sendMessage(@NotNull Database database, @NotNull CharSequence messageBody, @Nullable String notifyPermission, @Nullable PunishmentType requiredPunishmentType, @Nullable String fallbackTarget, boolean sendNotification, @Nullable Sender excludedSender){
        PluginConfig config = getLogger().getConfig();
        if(config.isDebugEnabled() || !sendNotification){
            if(config.isRecording()){
                AbstractTask.messageSink.sendMessage(database.getConfig().getConsole(), messageBody);
            }

            // The excluded sender is skipped in both loops below, so a non-console excluded sender
            // receives the message exactly once, from this line.
            if(excludedSender != null && !excludedSender.isConsole()){
                AbstractTask.messageSink.sendMessage(excludedSender, messageBody);
            }

            // The hook runs before the early return below, so it still sees messages whose
            // permission equals the table entry that suppresses delivery to online senders.
            EventHooks.instance.onBroadcast(database, database.getConfig(), messageBody, notifyPermission);
            // A permission equal to this entry ends the call after the console, excluded-sender
            // and hook steps above, so no online sender is messaged.
            if((stringTable[6]).equals(notifyPermission)){
                return;
            }
            else {
                Sender[] senders = database.getConfig().getOnlineSenders();
                if(notifyPermission == null){
                    for(Sender sender : senders){
                        if(!Intrinsics.areEqual(sender, excludedSender)){
                            AbstractTask.messageSink.sendMessage(sender, messageBody);
                        }
                    }
                }
                else {
                    for(Sender sender : senders){
                        if(!Intrinsics.areEqual(sender, excludedSender) && matchesTarget(sender, notifyPermission, requiredPunishmentType, fallbackTarget)){
                            AbstractTask.messageSink.sendMessage(sender, messageBody);
                        }
                    }
                }
            }
        }
        else {
            // The level check means messageBody is only concatenated into a log line when level 10
            // is enabled.
            if(getLogger().isLevelEnabled(10)){
                getLogger().debug((Object) (stringTable[5] + messageBody + '"'));
            }

        }
    }

    // Applies the default arguments selected by the bit mask.
    public static void sendMessage(PunishmentHandler handler, Database database, CharSequence messageBody, String notifyPermission, PunishmentType requiredPunishmentType, String fallbackTarget, boolean sendNotification, Sender excludedSender, int mask, Object marker){
        // Bits 4, 8, 16 and 32 select the defaults for requiredPunishmentType, fallbackTarget,
        // sendNotification and excludedSender; lower bits are not examined, so database,
        // messageBody and notifyPermission always pass through. For example mask 48 sets bits 16
        // and 32, forcing sendNotification to true and excludedSender to null.
        if((mask & 4) != 0){
            requiredPunishmentType = null;
        }

        if((mask & 8) != 0){
            fallbackTarget = null;
        }

        if((mask & 16) != 0){
            // With the default true, the instance sendMessage broadcasts only when debug is
            // enabled in the config.
            sendNotification = true;
        }

        if((mask & 32) != 0){
            excludedSender = null;
        }

        handler.sendMessage(database, messageBody, notifyPermission, requiredPunishmentType, fallbackTarget, sendNotification, excludedSender);
    }

    public final void sendFormatted(@NotNull Database database, @NotNull CharSequence fullMessage, @NotNull SubCommand template, @Nullable PunishmentType requiredPunishmentType, @Nullable String fallbackTarget){
        // Mask 48 overrides the false argument here: 48 & 16 is 16, so sendNotification becomes
        // true, and 48 & 32 is 32, so excludedSender becomes null, while bits 4 and 8 are clear
        // and the type and target pass through. The message therefore reaches online senders only
        // when debug is enabled, filtered by the template's permission.
        sendMessage(this, database, fullMessage, template.getPermission(), requiredPunishmentType, fallbackTarget, false, null, 48, null);
    }

    // Applies the default arguments selected by the bit mask.
    public static void sendFormatted(PunishmentHandler handler, Database database, CharSequence fullMessage, SubCommand template, PunishmentType requiredPunishmentType, String fallbackTarget, int mask, Object marker){
        // Only bits 4 and 8 matter here; they clear the type and the fallback target before
        // delegating.
        if((mask & 4) != 0){
            requiredPunishmentType = null;
        }

        if((mask & 8) != 0){
            fallbackTarget = null;
        }

        handler.sendFormatted(database, fullMessage, template, requiredPunishmentType, fallbackTarget);
    }

    /**
     * The console is always allowed. A player may first be judged by permission weight; if that
     * check is off or inconclusive and fallback is allowed, players, like every other non-console
     * sender, are judged by permission nodes.
     */
    public final boolean checkPermission(@NotNull Sender sender, @NotNull PunishmentType type, @Nullable String permission){
        if(sender.isConsole()){
            return true;
        }
        else {
            if(sender.isPlayer()){
                PluginConfig config = getLogger().getConfig();
                if(config.isWeightCheckEnabled()){
                    Object provider = getProvider();
                    if(provider != null && permission != null){
                        // The permission argument is passed to getUser as an identifier in the
                        // same way as the sender's UUID, so the comparison is between the sender's
                        // weight and the weight of whatever user that lookup returns.
                        Object senderRole = PermissionsBridge.instance.getUser(provider, sender.getUniqueIdString());
                        Object punishmentRole = PermissionsBridge.instance.getUser(provider, permission);
                        if(senderRole != null && punishmentRole != null){
                            int senderLevel = PermissionsBridge.instance.getWeight(provider, senderRole);
                            int requiredLevel = PermissionsBridge.instance.getWeight(provider, punishmentRole);
                            // Equal weights allow the action: a sender of weight 50 against a
                            // required weight of 50 passes, 49 does not.
                            if(senderLevel >= requiredLevel){
                                if(getLogger().isLevelEnabled(1)){
                                    getLogger().debug((Object)(stringTable[8] + sender.getName() + stringTable[9] + senderLevel + stringTable[10] + requiredLevel));
                                }

                                return true;
                            }
                            else {
                                if(getLogger().isLevelEnabled(1)){
                                    getLogger().debug((Object)(stringTable[11] + sender.getName() + stringTable[12] + senderLevel + stringTable[13] + requiredLevel));
                                }

                                return false;
                            }
                        }

                        // Reached when either lookup found nothing; control then falls through to
                        // the fallback check below instead of deciding here.
                        getLogger().log(1, stringTable[14]);
                    }
                }

                // With fallback disabled, a player whose weight check was skipped or inconclusive
                // is denied outright.
                if(!config.isFallbackAllowed()){
                    if(getLogger().isLevelEnabled(1)){
                        getLogger().debug((Object) stringTable[15]);
                    }

                    return false;
                }
            }

            boolean result;
            // A general node grants every type; otherwise the node is a table prefix plus the
            // type's lowercase name, so a type named MUTE is checked as that prefix followed by
            // mute. Locale.ENGLISH keeps the lowercasing independent of the default locale.
            if(!sender.hasPermission(stringTable[16])){
                String typePermission = stringTable[17] + type.name().toLowerCase(Locale.ENGLISH);
                result = sender.hasPermission(typePermission);
            }
            else {
                result = true;
            }

            // Only grants are logged; a denial returns false without a debug line.
            if(result && getLogger().isLevelEnabled(1)){
                getLogger().debug((Object)(sender.getName() + stringTable[19]));
            }

            return result;
        }
    }

    /**
     * sendMessage uses this to filter recipients. A sender matches through a general node or a
     * node for this permission; failing that, and only when both type and target are given,
     * through a node naming permission, target and type, or through a permission-and-type node
     * that counts only when the sender is on this server.
     */
    public final boolean matchesTarget(@NotNull Sender sender, @NotNull String permission, @Nullable PunishmentType type, @Nullable String target){
        boolean result = sender.hasPermission(stringTable[20]) || sender.hasPermission(stringTable[21] + permission);
        if(!result && type != null && target != null){
            String serverName = getDatabaseManager().getServerName();
            String senderServer = sender.getServerName();
            // A sender that reports no server is treated as being on this server, so the local
            // node below can still apply.
            if(senderServer == null){
                senderServer = serverName;
            }

            // The type is appended through its toString, not through the lowercased name() that
            // checkPermission uses.
            result = sender.hasPermission(stringTable[22] + permission + '.' + target + '.' + type)
                    || Intrinsics.areEqual((Object) senderServer, (Object) serverName) && sender.hasPermission(stringTable[23] + permission + stringTable[24] + type);
        }

        return result;
    }

    /**
     * Returns true only the first time a name is handled, because remove both tests and consumes
     * the entry; a second call for the same name returns false. The isEmpty test avoids
     * lowercasing on the common empty path, and the record is written under the console's identity
     * with a fixed text from the table.
     */
    public final boolean unbanIfPending(@NotNull Database database, @NotNull PunishmentRecord record, @NotNull String playerName){
        if(!this.pendingNames.isEmpty()){
            if(this.pendingNames.remove(playerName.toLowerCase(Locale.ROOT))){
                Sender console = this.context.getConsole();
                database.writeRecord(console.getUniqueIdString(), console.getName(), (CharSequence) stringTable[26], record);
                this.context.getLogger().info(stringTable[27] + playerName + '.');
                return true;
            }
        }

        return false;
    }

    /**
     * Chooses text fragments by database type name: two names share one subtitle, footer and title
     * set and every other name gets a second set, while prefix and suffix come from one of three
     * sets, for one specific name, for an embedded database type, or for anything else.
     */
    public final void setMessageType(@NotNull String typeName){
        if(Intrinsics.areEqual((Object) typeName, (Object) ((stringTable[28]))) || Intrinsics.areEqual((Object) typeName, (Object) ((stringTable[29])))){
            this.title = stringTable[30];
            this.subtitle = stringTable[31];
            this.footer = stringTable[32];
        }
        else {
            this.title = stringTable[33];
            this.subtitle = stringTable[34];
            this.footer = stringTable[35];
        }

        if(Intrinsics.areEqual((Object) typeName, (Object) ((stringTable[36])))){
            this.prefix = stringTable[37];
            this.suffix = stringTable[38];
        }
        else if(DatabaseManager.Companion.isEmbedded(typeName)){
            this.prefix = stringTable[39];
            this.suffix = stringTable[40];
        }
        else {
            this.prefix = stringTable[41];
            this.suffix = stringTable[42];
        }

    }

    @Override
    public void reload(){
        // Cancels a running lockdown but leaves the field pointing at it, so init's null test will
        // not start a replacement; startLockdown is what starts another.
        if(this.task != null){
            LockdownTask current = this.task;
            Intrinsics.checkNotNull((Object) current);
            current.cancel();
        }

    }

    /**
     * Linear scan comparing UUID strings exactly, so id must have the same form getUniqueIdString
     * produces (checkPunishment passes a normalized id); returns null when no online sender
     * matches.
     */
    public final Sender findByUuid(@NotNull String id){
        for(Sender sender : this.context.getOnlineSenders()){
            if(Intrinsics.areEqual((Object) sender.getUniqueIdString(), (Object) id)){
                return sender;
            }
        }

        return null;
    }

    /**
     * -1 yields Message.NEVER; any other value is shifted by getTimeOffset before formatting, so
     * with an offset of 3600000 a value of 0 is formatted as if it were 3600000.
     */
    public final CharSequence formatDate(long date, boolean dayLengthSupport){
        DateFormatEntry entry = this.getDateFormatPair();
        return date == -1L ? (CharSequence) Message.NEVER : (CharSequence) ((SimpleDateFormat) entry.getFormat()).format((Date) new java.sql.Date(date + this.getTimeOffset(dayLengthSupport)));
    }

    public final CharSequence formatNow(boolean dayLengthSupport){
        return this.formatDate(System.currentTimeMillis(), dayLengthSupport);
    }

    // Replaces the cached format when the configured pattern has changed.
    private final DateFormatEntry getDateFormatPair(){
        // Removing the entry and reading it again makes the cache build one for the current
        // Message.DATE_FORMAT, so a changed pattern applies on the next call.
        DateFormatEntry entry = (DateFormatEntry) this.getLogger().getDateFormatCache().get();
        if(!Intrinsics.areEqual((Object) (String) entry.getPattern(), (Object) Message.DATE_FORMAT.toString())){
            this.getLogger().getDateFormatCache().remove();
            entry = (DateFormatEntry) this.getLogger().getDateFormatCache().get();
        }

        return entry;
    }

    /**
     * Prefers the template UserDataModule has for the record, asked with point -1, and falls back
     * to the permanent or temporary template; formatWith then fills it using the database's
     * current time as the reference for elapsed and remaining time, followed by audience
     * placeholders for requester.
     */
    public final CharSequence buildMessage(@NotNull PunishmentRecord punishment, @NotNull Sender requester, int limit, @NotNull Database database){
        UserDataModule templates = (UserDataModule) this.context.getService(UserDataModule.class);
        CharSequence template = templates.buildMessage(punishment, database, limit, -1);
        if(template == null){
            template = punishment.isPermanent() ? (CharSequence) Message.PERMANENT_TEMPLATE : (CharSequence) Message.TEMPORARY_TEMPLATE;
        }

        return (CharSequence) this.formatWith(punishment, requester, template, database.getCurrentTime(), database);
    }

    // The template of the record's level, or null when it has none (BatchSenderTask).
    public final CharSequence getLevelTemplate(@NotNull PunishmentRecord punishment, @NotNull Database database, int limit, int point){
        return ((UserDataModule) this.context.getService(UserDataModule.class)).buildMessage(punishment, database, limit, point);
    }

    /**
     * Public alias of the five-argument formatWith; value is the reference time for elapsed and
     * remaining durations.
     */
    public final String formatEntry(@NotNull PunishmentRecord punishment, @NotNull Sender audience, @NotNull CharSequence text, long value, @Nullable Database database){
        return this.formatWith(punishment, audience, text, value, database);
    }

    /**
     * Same template choice as buildMessage, but filled only with record placeholders and then
     * passed to Placeholders.build with subject supplied as both of its first two arguments and
     * the current system time as the date. Although database is marked nullable, checkNotNull
     * makes a null argument throw before anything is built.
     */
    public final CharSequence buildTemplate(@NotNull PunishmentRecord punishment, @Nullable String subject, @Nullable String targetPlayer, @Nullable String targetUuid, @Nullable String reason, int limit, @Nullable Database database){
        UserDataModule templates = (UserDataModule) this.context.getService(UserDataModule.class);
        Intrinsics.checkNotNull((Object) database);
        CharSequence template = templates.buildMessage(punishment, database, limit, -1);
        if(template == null){
            template = punishment.isPermanent() ? (CharSequence) Message.PERMANENT_TEMPLATE : (CharSequence) Message.TEMPORARY_TEMPLATE;
        }

        CharSequence formattedMessage = (CharSequence) this.formatTemplate(punishment, template, database.getCurrentTime(), database);
        return (CharSequence) Placeholders.build((CharSequence) subject, (CharSequence) subject, targetPlayer, targetUuid, reason, (Date) (new java.sql.Date(System.currentTimeMillis())), formattedMessage, database);
    }

    /**
     * Reads a date column in one of three ways: as text parsed by a per-thread SimpleDateFormat,
     * as whole seconds, or as a SQL timestamp. The text and timestamp paths return the current
     * time instead of null for a null or empty column, and a text parse failure is logged and also
     * yields the current time.
     */
    public final Date readDate(@NotNull ResultSet rs, @NotNull String column, boolean isSeconds, @Nullable String dbType) throws SQLException {
        // isPlayerObject inspects the result set itself, so whether the text path is taken depends
        // on which driver produced rs, not on dbType.
        if(this.isPlayerObject(rs)){
            try {
                String value = rs.getString(column);
                if(value != null){
                    if(value.length() != 0){
                        return ((SimpleDateFormat) ThreadLocalHolder.getThreadLocal().get()).parse(value);
                    }
                }

                return new Date();
            }
            catch (Exception e) {
                this.getLogger().log(e, 0);
                return new Date();
            }
        }
        else if(DatabaseManager.Companion.isEmbedded(dbType) && isSeconds){
            // Seconds become milliseconds, so a stored 90 yields 90000. getLong returns 0 for SQL
            // NULL, so a null column here gives the epoch rather than the current time.
            return (Date) new java.sql.Date(rs.getLong(column) * 1000L);
        }
        else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(stringTable[46]));
            // The timestamp is copied through the Calendar and returned as a plain Date; a null
            // timestamp yields the current time.
            Timestamp timestamp = rs.getTimestamp(column);
            if(timestamp != null){
                calendar.setTime((Date) timestamp);
                return calendar.getTime();
            }
            else {
                return new Date();
            }
        }
    }

    /**
     * An empty reason selects the empty-description template, otherwise the reason is substituted
     * into the description template; the line is then rendered for sender at the database's
     * current time.
     */
    public final String formatWith(@NotNull PunishmentRecord punishment, @NotNull Sender sender, @NotNull Database database){
        String description = punishment.getReason().toString();
        return this.formatWith(punishment, sender, (CharSequence) Placeholders.replace(description.length() == 0 ? (CharSequence) Message.EMPTY_DESCRIPTION_TEMPLATE : (CharSequence) Message.DESCRIPTION_TEMPLATE, (CharSequence) stringTable[47], description), database.getCurrentTime(), database);
    }

    /**
     * Null when no executor UUID is stored; the configured console name when the UUID equals the
     * console marker from the table; the stored name when original names are enabled and one
     * exists; otherwise the name from a database lookup, which is null when no entry is found.
     */
    public final String getExecutorName(@NotNull Database database, @NotNull PunishmentRecord punishment){
        String executorUuid = punishment.getExecutorUuid();
        if(executorUuid != null){
            if(Intrinsics.areEqual((Object) executorUuid, (Object) ((stringTable[48])))){
                return this.getLogger().getConfig().getConsoleName();
            }
            else {
                String originalName = punishment.getExecutorName();
                if(this.getLogger().getConfig().useOriginalNames() && originalName != null){
                    return originalName;
                }
                else {
                    EntryData entry = database.lookup(executorUuid);
                    return entry != null ? entry.getName() : null;
                }
            }
        }
        else {
            return null;
        }
    }

    /**
     * && binds tighter than ||, so the offset is 0 either when timezone offsets are off
     * altogether, or when the caller asks without day-length support and dates are set to ignore
     * the offset. Otherwise it is the default zone's raw offset plus its current DST offset in
     * milliseconds, for example 3600000 + 3600000 = 7200000 in a zone one hour ahead during
     * daylight time.
     */
    public final long getTimeOffset(boolean supportDayLength){
        if(!supportDayLength && this.getLogger().getConfig().ignoreOffsetForDates() || !this.getLogger().getConfig().useTimezoneOffset()){
            return 0L;
        }
        else {
            Calendar calendar = Calendar.getInstance();
            return calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        }
    }

    /**
     * The UUID is required (checkNotNull throws on null) and normalized first. Banned players stop
     * after the optional SyncTask; others also have their mute cache loaded inline and a
     * RefreshTask scheduled through runSyncLater with a delay of 64.
     */
    public final void execute(@Nullable String targetName, @Nullable String ip, @Nullable String playerUuid, @Nullable String targetServer, boolean banned){
        Intrinsics.checkNotNull((Object) playerUuid);
        playerUuid = InputValidator.normalizeId(playerUuid);
        PluginConfig config = this.getLogger().getConfig();
        UserDataModule templates = (UserDataModule) this.context.getService(UserDataModule.class);
        // Mode 0 runs the SyncTask regardless of banned when sync mode and async queries are both
        // off, while modes 1 and 2 run it only for a banned player with online mode on; mode 1
        // with banned false never runs it. The task's run is called directly, on the calling
        // thread.
        boolean runNow = !this.getLogger().isSyncMode() && this.context.getMode() == 0 && !config.isAsyncQueries()
                || banned && this.context.getMode() == 1 && HostBridge.instance.isOnlineMode()
                || banned && this.context.getMode() == 2 && HostBridge.instance.isOnlineMode();
        if(runNow){
            new SyncTask(this.context, targetName, playerUuid, ip).run();
        }

        if(banned){
            return;
        }

        new MuteCacheLoadTask(templates.context, targetName, playerUuid, ip, targetServer).run();
        this.context.runSyncLater(new RefreshTask(this, playerUuid, targetName, templates), 64L);
    }

    @Override
    public void init(){
        // Order matters: the configuration must be loaded before getSqlDriver is read, and
        // setMessageType must run before the subtitle, footer, prefix or suffix getters are used.
        // A lockdown task is started only when none exists, with a target from the table, no
        // message and no delay.
        this.getLogger().load();
        this.setMessageType(this.getLogger().getConfig().getSqlDriver());
        if(this.task == null){
            this.startLockdown(stringTable[49], null, false);
        }

    }

    public final boolean checkPunishment(@NotNull Sender sender, @NotNull PunishmentType punishment){
        return this.checkPunishment(sender.getName(), sender.getUniqueIdString(), punishment);
    }

    /**
     * Returns true when the target is exempt from this type, through a configured exemption entry
     * or through a general or type-specific node. While the guard is active or permission checks
     * are disabled it returns false at once, so exemption entries are not consulted either.
     */
    public final boolean checkPunishment(@NotNull String targetName, @NotNull String targetId, @NotNull PunishmentType punishment){
        String punishmentTypeName = punishment.toString();
        String normalizedId = InputValidator.normalizeId(targetId);
        if(this.getLogger().getGuard().isActive() || !this.getLogger().getConfig().isPermissionCheckEnabled()){
            this.getLogger().log(1, stringTable[50]);
            return false;
        }

        if(this.isExempt(targetName, normalizedId, punishment)){
            return true;
        }

        if(this.getLogger().isLevelEnabled(1)){
            this.getLogger().debug((Object)(targetName + stringTable[51]));
        }

        boolean allowed = false;
        Object provider = this.getProvider();
        // Each mode asks a different source: mode 0 uses VaultPermissions by UUID, modes 1 and 2
        // ask an online sender, and only mode 1 consults exempt groups and host permissions for an
        // offline target. Any other mode records status 2 and throws.
        switch(this.context.getMode()){
            case 0: {
                UUID uuid;
                try {
                    // An id that is not a valid UUID after normalization is logged and treated as
                    // not exempt.
                    uuid = UUID.fromString(normalizedId);
                }
                catch (IllegalArgumentException e) {
                    this.getLogger().log(e, 0);
                    return false;
                }

                // A null core leaves allowed false and skips the lookup.
                allowed = this.getCore() != null && VaultPermissions.INSTANCE.hasPermission((BukkitPlugin) this.context, normalizedId, uuid, punishmentTypeName, this.getCore(), this.getLogger());
                break;
            }
            case 1:
            case 2: {
                Sender onlineSender = this.findByUuid(normalizedId);
                if(onlineSender != null){
                    allowed = onlineSender.hasPermission(stringTable[52]) || onlineSender.hasPermission(stringTable[53] + punishmentTypeName);
                    break;
                }

                // An offline target in mode 2 gets no host lookup, so only the provider check
                // below can grant.
                if(this.context.getMode() == 1){
                    boolean inGroup = false;
                    // Membership in any one exempt group is enough; the loop stops at the first
                    // match.
                    for(String group : this.getLogger().getConfig().getExemptGroups()){
                        if(HostBridge.instance.isInGroup(targetName, normalizedId, group)){
                            inGroup = true;
                            break;
                        }
                    }

                    allowed = inGroup || HostBridge.instance.hasPermission(targetName, normalizedId, stringTable[54]) || HostBridge.instance.hasPermission(targetName, normalizedId, stringTable[55] + punishmentTypeName);
                }

                break;
            }
            default:
                this.getLogger().setStatus((byte) 2, true);
                throw new KotlinNothingValueException();
        }

        // The permissions provider is consulted only when every earlier check denied, looking the
        // user up by the normalized UUID string.
        if(!allowed && provider != null){
            Object user = PermissionsBridge.instance.getUser(provider, normalizedId);
            if(user != null){
                allowed = PermissionsBridge.instance.hasPermission(user, stringTable[56]) || PermissionsBridge.instance.hasPermission(user, stringTable[57] + punishmentTypeName);
            }
        }

        if(this.getLogger().isLevelEnabled(1)){
            this.getLogger().debug((Object)(targetName + stringTable[58] + allowed));
        }

        return allowed;
    }

    /**
     * Returns the permissions API only when the plugin named in the table for the current mode is
     * present, asking BukkitBridge in mode 0 and HostBridge in modes 1 and 2; any other mode, or
     * an absent plugin, gives null, which disables the weight check in checkPermission and the
     * provider step in checkPunishment.
     */
    public final Object getProvider(){
        Object provider;
        switch(this.context.getMode()){
            case 0:
                if(BukkitBridge.INSTANCE.getPlugin(stringTable[59]) != null){
                    provider = PermissionsBridge.instance.getApi();
                }
                else {
                    provider = null;
                }
                break;
            case 1:
                if(HostBridge.instance.getPlugin(stringTable[60]) != null){
                    provider = PermissionsBridge.instance.getApi();
                }
                else {
                    provider = null;
                }
                break;
            case 2:
                if(HostBridge.instance.getPlugin(stringTable[61]) != null){
                    provider = PermissionsBridge.instance.getApi();
                }
                else {
                    provider = null;
                }
                break;
            default:
                provider = null;
        }

        return provider;
    }

    /**
     * Null gives false. A Unit value is judged by whether its string form contains a table entry;
     * anything else by whether its class name starts with a table prefix, which is how readDate
     * recognises the result set.
     */
    public final boolean isPlayerObject(@Nullable Object value){
        if(value instanceof Unit){
            return StringsKt.contains((CharSequence) value.toString(), (CharSequence) (stringTable[62]), false);
        }
        else {
            return value != null && StringsKt.startsWith(value.getClass().getName(), stringTable[63], false);
        }
    }

    public final void sendServerMessage(@NotNull Sender sender, @Nullable String message){
        // Plugin messaging is used only in mode 0 with the setting on; every other case sends
        // straight to the sender.
        if(this.context.getMode() == 0 && this.getLogger().getConfig().usePluginMessaging()){
            BukkitBridge.INSTANCE.sendPluginMessage(sender, message);
        }
        else {
            sender.sendMessage(message);
        }

    }

    /**
     * Queues delivery through runSync with a MessageTask instead of sending on the calling thread;
     * sendTo below is a plain alias.
     */
    public final void sendLater(@NotNull Sender sender, @NotNull CharSequence message){
        this.context.runSync(new MessageTask(this, sender, message));
    }

    public final void sendTo(@NotNull Sender sender, @NotNull CharSequence message){
        this.sendLater(sender, message);
    }

    /**
     * The previous task is cancelled before its replacement is created, and the new task is stored
     * in the field before start is called, so getTask returns it during start.
     */
    public final void startLockdown(@NotNull String target, @Nullable CharSequence message, boolean shouldDelay){
        if(this.task != null){
            LockdownTask previous = this.task;
            Intrinsics.checkNotNull((Object) previous);
            previous.cancel();
        }

        this.task = new LockdownTask(this.context, message, target, shouldDelay);
        LockdownTask created = this.task;
        Intrinsics.checkNotNull((Object) created);
        created.start();
    }

    /**
     * The task's run method executes directly on the calling thread rather than being scheduled.
     */
    public final void broadcast(@NotNull String taskName, @NotNull CharSequence message, boolean preserveTags){
        (new BroadcastTask(this.context, taskName, message, preserveTags)).run();
    }

    /**
     * Sends only when debug is enabled in the config and the sender holds the notify node from the
     * table. The record's level template is preferred over NOTIFY_TEMPLATE, and a table
     * placeholder is replaced with the configured notify value before the usual formatting.
     */
    public final void sendIfEnabled(@NotNull Sender sender, @NotNull PunishmentRecord punishment, @NotNull Database database, int limit){
        if(!this.getLogger().getConfig().isDebugEnabled()){
            return;
        }
        else {
            UserDataModule templates = (UserDataModule) this.context.getService(UserDataModule.class);
            if(sender.hasPermission(stringTable[64])){
                CharSequence template = templates.buildMessage(punishment, database, limit, -1);
                if(template == null){
                    template = (CharSequence) Message.NOTIFY_TEMPLATE;
                }

                CharSequence templateWithParent = (CharSequence) Placeholders.replace(template, (CharSequence) stringTable[65], this.getLogger().getConfig().getNotifyValue());
                CharSequence formattedMessage = (CharSequence) this.formatWith(punishment, sender, templateWithParent, database.getCurrentTime(), database);
                AbstractTask.messageSink.sendMessage(sender, formattedMessage);
            }

        }
    }

    /**
     * Two passes: record placeholders through formatTemplate, then audience-specific ones for
     * audience through Placeholders.applyFor.
     */
    public final String formatWith(@NotNull PunishmentRecord punishment, @NotNull Sender audience, @NotNull CharSequence text, long value, @Nullable Database database){
        return Placeholders.applyFor(audience, (CharSequence) this.formatTemplate(punishment, text, value, database), database);
    }

    public final String formatMessage(@NotNull PunishmentRecord punishment, @NotNull CharSequence text, @NotNull Database database){
        return this.formatTemplate(punishment, text, database.getCurrentTime(), database);
    }

    /**
     * value is the reference time for elapsed and remaining durations. Empty text returns a table
     * entry at once; a null database is only warned about, after which formatName is skipped and
     * Placeholders.resolve receives null.
     */
    public final String formatTemplate(@NotNull PunishmentRecord punishment, @NotNull CharSequence text, long value, @Nullable Database database){
        if(text.length() == 0){
            return stringTable[66];
        }

        if(database == null){
            this.getLogger().warn(stringTable[67], 0);
        }

        String result = text.toString();
        boolean permanent = punishment.isPermanent();
        String punisher = punishment.getExecutorName();
        String punishmentType = punishment.getType().name().toLowerCase(Locale.ENGLISH);
        String punisherUuid = punishment.getExecutorUuid();
        String reason = punishment.getReason().toString();
        // The issue date is formatted without day-length support, so ignoreOffsetForDates can drop
        // the zone offset here; the removal date below passes true and keeps it unless timezone
        // offsets are off entirely.
        CharSequence start = this.formatDate(punishment.getTime(), false);
        String server = punishment.getOrigin();
        if(server == null){
            server = stringTable[69];
        }

        CharSequence end = permanent ? (CharSequence) Message.NEVER : this.formatDate(punishment.getUntil(), false);
        long removedTime = punishment.getRemovedAt();
        CharSequence removed = removedTime <= 0L ? (CharSequence) Message.NONE : this.formatDate(removedTime, true);
        // Elapsed and remaining spans are plain differences in the record's time units: with time
        // 10000, until 70000 and value 11000, elapsed is 1000 and remaining 59000.
        long haveSeconds = value - punishment.getTime();
        long leftSeconds = punishment.getUntil() - value;
        // When elapsed is at most 1600, elapsed plus 450 is added to the remaining span; in the
        // example 59000 becomes 59000 + 1000 + 450 = 60450.
        if(haveSeconds <= 1600){
            leftSeconds += haveSeconds + 450;
        }

        // Remaining spans under 1000 are raised by 999, so 500 becomes 1499 before formatting.
        if(leftSeconds < 1000){
            leftSeconds += (long) 999;
        }

        // Expiry is decided by the record at value, not by the sign of leftSeconds, so the
        // adjusted span is shown only for records not yet expired.
        CharSequence timeLeft = punishment.isExpiredAt(value) ? (CharSequence) Message.EXPIRED : (CharSequence) DurationFormatter.format(DurationStyle.DEFAULT, leftSeconds, false, 2, null);
        // prepare runs once on the raw text before any substitution, and the time-left placeholder
        // is filled first.
        result = Placeholders.replace((CharSequence) Placeholders.prepare((CharSequence) result), (CharSequence) stringTable[70], timeLeft);
        if(database != null){
            // Both name arguments come from getExecutorName, and the whole step is skipped when
            // database is null.
            result = database.formatName(result, this.resolveName(punishment.getExecutorName(), punisher), punisher);
        }

        result = Placeholders.replace(result, stringTable[71], server);
        result = Placeholders.replace(result, stringTable[72], this.toDisplayValue((Object) punisherUuid));
        result = Placeholders.replace(result, stringTable[73], this.toDisplayValue((Object) reason));
        result = Placeholders.replace(result, stringTable[74], start);
        result = Placeholders.replace(result, stringTable[75], end);
        result = Placeholders.replace(result, stringTable[76], removed);
        // This placeholder also receives the issue date, the same value as the start placeholder
        // above.
        result = Placeholders.replace(result, stringTable[77], start);
        // Total length is until minus time, or NEVER for permanent records.
        result = Placeholders.replace(result, stringTable[78], permanent ? (Object) Message.NEVER : (Object) DurationFormatter.format(DurationStyle.DEFAULT, punishment.getUntil() - punishment.getTime(), false, 2, null));
        result = Placeholders.replace(result, stringTable[79], DurationFormatter.format(DurationStyle.DEFAULT, haveSeconds, false, 2, null));
        result = Placeholders.replace(result, stringTable[80], punishment.getScope());
        result = Placeholders.replace(result, stringTable[81], this.toDisplayValue(Boolean.valueOf(permanent)));
        result = Placeholders.replace(result, stringTable[82], this.toDisplayValue(Boolean.valueOf(punishment.isSilent())));
        result = Placeholders.replace(result, stringTable[83], this.toDisplayValue(Boolean.valueOf(punishment.isIpBan())));
        result = Placeholders.replace(result, stringTable[84], punishmentType);
        // Database-driven placeholders are resolved after the fixed record fields but before the
        // active flag, so an active placeholder produced by this step is still replaced below.
        result = Placeholders.resolve(result, database);
        result = Placeholders.replace(result, stringTable[85], this.toDisplayValue(Boolean.valueOf(punishment.isActive())));
        // The trace id is mapped only when the text asks for it, a mapper is configured and the
        // record has one; otherwise the placeholder is left as is.
        if(Placeholders.contains((CharSequence) result, (CharSequence) (stringTable[86])) && this.getLogger().getIdMapper() != null){
            String traceId = punishment.getTraceId();
            if(traceId != null){
                StringMapper mapper = this.getLogger().getIdMapper();
                Intrinsics.checkNotNull((Object) mapper);
                result = Placeholders.replace((CharSequence) result, (CharSequence) stringTable[87], mapper.map(traceId));
            }
        }

        // The reason is inserted before colorize runs, so colour codes inside the reason are
        // converted as well.
        String formatted = Message.colorize(Placeholders.replace((CharSequence) result, (CharSequence) stringTable[88], punishment.getReason()), true);
        // The encoded id uses the configured IdCodec and is computed only when its placeholder is
        // present; the plain numeric id is replaced last.
        if(Placeholders.contains((CharSequence) formatted, (CharSequence) (stringTable[89]))){
            IdCodec rewriter = (IdCodec) this.getLogger().getIdCodecSetting().get();
            formatted = Placeholders.replace((CharSequence) formatted, (CharSequence) stringTable[90], rewriter.encode(punishment.getId()));
        }

        return Placeholders.replace((CharSequence) formatted, (CharSequence) stringTable[91], Long.valueOf(punishment.getId()));
    }

    /**
     * Null gives NONE, text equal to either table entry gives YES or NO, and any text parsable as
     * a long gives NUMBER_VALUE rather than the digits, so a UUID string passes through unchanged
     * while 42 becomes NUMBER_VALUE.
     */
    public final CharSequence toDisplayValue(@Nullable Object value){
        if(value == null){
            return (CharSequence) Message.NONE;
        }
        else {
            String text = value.toString();
            return Intrinsics.areEqual((Object) text, (Object) ((stringTable[92]))) ? (CharSequence) Message.YES : (Intrinsics.areEqual((Object) text, (Object) ((stringTable[93]))) ? (CharSequence) Message.NO : (StringsKt.toLongOrNull(text) != null ? (CharSequence) Message.NUMBER_VALUE : (CharSequence) text));
        }
    }

    /**
     * With original names enabled and a name given, originalName is looked up as an online
     * sender's UUID string and that sender's display name is used; every other case returns
     * identifier unchanged.
     */
    private final String resolveName(String identifier, String originalName){
        if(!this.getLogger().getConfig().useOriginalNames()){
            return identifier;
        }
        else if(originalName != null){
            Sender onlinePlayer = this.findByUuid(originalName);
            return onlinePlayer != null ? onlinePlayer.getDisplayName() : identifier;
        }
        else {
            return identifier;
        }
    }

    // Each exemption entry is an identifier, optionally followed by a punishment type.
    private final boolean isExempt(String targetName, String targetId, PunishmentType targetPunishment){
        String typeName = targetPunishment.toString();
        String[] exemptions = this.getLogger().getConfig().getExemptions();
        for(String exemption : exemptions){
            // The split is limited to two fields, so any later separator stays inside the type
            // field. The identifier matches the UUID exactly or the name ignoring case, and an
            // entry without a type exempts the target from every type.
            Collection parts = (Collection) (new Regex(stringTable[94])).split((CharSequence) exemption, 2);
            String[] fields = (String[]) parts.toArray(new String[0]);
            String identifier = fields[0];
            if(Intrinsics.areEqual((Object) identifier, (Object) targetId) || StringsKt.equals(identifier, targetName, true)){
                if(fields.length == 1 || StringsKt.equals(fields[1], typeName, true)){
                    if(this.getLogger().isLevelEnabled(1)){
                        this.getLogger().debug((Object)(targetName + stringTable[96]));
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * host is handed to BaseModule unchanged; no collaborator is resolved here, since the holders
     * are read only through their getters.
     */
    public PunishmentHandler(@Nullable PluginHost host){
        super(host);
    }

    static {
        // The table is filled first, before DEFAULT_FILTER is built, so code run during the rest
        // of class initialisation can read it.
        initStrings();
        DEFAULT_FILTER = new HandlerFilter(null);
    }

    private static final void initStrings() {
        // Each entry comes from GzStringDecoder applied to its argument pair; its position in this
        // array is the index the methods above use.
        stringTable = new String[]{GzStringDecoder.decode("", -1546542332), GzStringDecoder.decode("", -1329116125),
                GzStringDecoder.decode("", 56854323), GzStringDecoder.decode("", 1467883042),
                GzStringDecoder.decode("", -1777438346), GzStringDecoder.decode("", -1047718560),
                GzStringDecoder.decode("", 1346998236), GzStringDecoder.decode("", 2067056913),
                GzStringDecoder.decode("", -462354889), GzStringDecoder.decode("", 1019535238),
                GzStringDecoder.decode("", -1860391123), GzStringDecoder.decode("", -1993829385),
                GzStringDecoder.decode("", -301318903), GzStringDecoder.decode("", 759153709),
                GzStringDecoder.decode("", -1008324550), GzStringDecoder.decode("", 37429855),
                GzStringDecoder.decode("", -1809520277), GzStringDecoder.decode("", -1281843008),
                GzStringDecoder.decode("", -3197801), GzStringDecoder.decode("", -2146773731),
                GzStringDecoder.decode("", -1876823423), GzStringDecoder.decode("", 926626407),
                GzStringDecoder.decode("", 1706279896), GzStringDecoder.decode("", 96621990),
                GzStringDecoder.decode("", -1571157144), GzStringDecoder.decode("", 1089699959),
                GzStringDecoder.decode("", -1157686918), GzStringDecoder.decode("", -1005173650),
                GzStringDecoder.decode("", 600639148), GzStringDecoder.decode("", 915601626),
                GzStringDecoder.decode("", -45820814), GzStringDecoder.decode("", -1696100653),
                GzStringDecoder.decode("", -1853526214), GzStringDecoder.decode("", -1571871020),
                GzStringDecoder.decode("", 336124674), GzStringDecoder.decode("", -878451743),
                GzStringDecoder.decode("", -352085232), GzStringDecoder.decode("", 2116177733),
                GzStringDecoder.decode("", 1442180525), GzStringDecoder.decode("", 2010941141),
                GzStringDecoder.decode("", -1258671262), GzStringDecoder.decode("", -301966068),
                GzStringDecoder.decode("", 320329229), GzStringDecoder.decode("", 1094296652),
                GzStringDecoder.decode("", -165939450), GzStringDecoder.decode("", -194725983),
                GzStringDecoder.decode("", -1680562014), GzStringDecoder.decode("", 718237899),
                GzStringDecoder.decode("", -260767606), GzStringDecoder.decode("", -1972839460),
                GzStringDecoder.decode("", -1461540373), GzStringDecoder.decode("", 951093186),
                GzStringDecoder.decode("", 939164564), GzStringDecoder.decode("", -1390921508),
                GzStringDecoder.decode("", 634869139), GzStringDecoder.decode("", -1667383056),
                GzStringDecoder.decode("", 2136770754), GzStringDecoder.decode("", -1685547612),
                GzStringDecoder.decode("", 1884863596), GzStringDecoder.decode("", 1974074956),
                GzStringDecoder.decode("", -180604302), GzStringDecoder.decode("", -1645640322),
                GzStringDecoder.decode("", -1031762816), GzStringDecoder.decode("", -917224048),
                GzStringDecoder.decode("", -1558392709), GzStringDecoder.decode("", 467729725),
                GzStringDecoder.decode("", -1519430162), GzStringDecoder.decode("", -1735490865),
                GzStringDecoder.decode("", 121068763), GzStringDecoder.decode("", 492966087),
                GzStringDecoder.decode("", -2029446438), GzStringDecoder.decode("", 517636802),
                GzStringDecoder.decode("", 1268368931), GzStringDecoder.decode("", -1255543806),
                GzStringDecoder.decode("", 1985340268), GzStringDecoder.decode("", 1182868915),
                GzStringDecoder.decode("", -1370260933), GzStringDecoder.decode("", 438014328),
                GzStringDecoder.decode("", 1826132848), GzStringDecoder.decode("", -709934966),
                GzStringDecoder.decode("", -178743579), GzStringDecoder.decode("", -1295748236),
                GzStringDecoder.decode("", -1284863926), GzStringDecoder.decode("", 90650307),
                GzStringDecoder.decode("", -187581157), GzStringDecoder.decode("", 2032000845),
                GzStringDecoder.decode("", 381249628), GzStringDecoder.decode("", 1397003486),
                GzStringDecoder.decode("", 402092929), GzStringDecoder.decode("", 993023231),
                GzStringDecoder.decode("", -2116645688), GzStringDecoder.decode("", -645033555),
                GzStringDecoder.decode("", 1221210631), GzStringDecoder.decode("", -828805303),
                GzStringDecoder.decode("", -183209825), GzStringDecoder.decode("", -1779174666),
                GzStringDecoder.decode("", 314257729)};
    }
}
