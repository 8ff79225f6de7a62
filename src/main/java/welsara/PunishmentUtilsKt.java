/*
 * Checks and carries out punishment commands: it resolves targets and records, checks permissions,
 * applies rate limits, builds messages and rewrites command arguments. Failures inside it surface
 * as exceptions. They are raised through AbstractTask.messageSink.throwUnchecked with a message,
 * so callers must expect any check to leave abruptly instead of returning a flag. The enforcement
 * path runs notifyTarget, then enforceLimit, then checkCooldown, which uses isWithinWindow,
 * calculateDelay and buildExpiryMessage. Every method reads text constants by index from the
 * shared strings table, which the static initializer fills once before any method runs.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import welsara.api.PlayerProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared utility functions for punishment-related tasks.
 */
final class PunishmentUtilsKt {
    /**
     * Table of text constants that every method reads by fixed index; it is filled once by
     * initStrings from the static initializer, so each index used below must stay within the
     * table's 47 entries.
     */
    private static String[] strings;

    /**
     * Lets the argument matcher pick a target from the command arguments and falls back to
     * resolving the given fallback name when the matcher finds nothing.
     */
    public static final String resolveTarget(@NotNull AbstractTask task, @NotNull Sender sender, @NotNull String[] args, @NotNull String fallback) {
        String host = task.getDatabaseManager().getServerName();
        // The matcher receives a fresh list built from a copy of args, so it cannot change the
        // caller's array.
        Scope match = ArgumentResolver.instance.findMatch(sender, CollectionsKt.listOf(Arrays.copyOf(args, args.length)), host, false);
        CharSequence result = match.getResult();
        // A null result and an empty result both count as no match; only then is the fallback name
        // resolved for this host and sender.
        if (result == null || result.length() == 0) {
            return ArgumentResolver.instance.resolveName(fallback, host, sender);
        }
        return match.getResult();
    }

    /**
     * Default-argument variant: when bit 4 is set in mask, the supplied fallback is ignored and
     * replaced by the configured server name; the marker argument is not read.
     */
    public static String resolveTarget(AbstractTask task, Sender sender, String[] args, String fallback, int mask, Object marker) {
        if ((mask & 4) != 0) {
            fallback = task.getDebugLogger().getConfig().getServerName();
        }
        return PunishmentUtilsKt.resolveTarget(task, sender, args, fallback);
    }

    /**
     * Alias that resolves a single name without any argument matching.
     */
    public static final String resolveTarget(@NotNull AbstractTask task, @NotNull String name) {
        return PunishmentUtilsKt.resolveName(task, name);
    }

    /**
     * Delegates straight to enforceLimit, so calling it may throw the cooldown message for this
     * sender and record.
     */
    public static final void notifyTarget(@NotNull Database database, @NotNull Sender sender, @NotNull PunishmentRecord record, @Nullable EntryData entry) {
        PunishmentUtilsKt.enforceLimit(database, sender, record, entry);
    }

    // The chosen step of a template: its notice, when it has one, goes to the sender.
    public static final void applyLevel(@NotNull AbstractTask task, @NotNull PunishmentTemplate template, @NotNull TemplateStep level) {
        String notice = level.getMessage();
        if (notice != null) {
            // Nothing happens when the step has no message.
            PunishmentUtilsKt.setMessageContext(task, notice);
        }
    }

    public static final void setMessageContext(@NotNull AbstractTask task, @NotNull CharSequence message) {
        // The recipient comes from a thread-local, so only messages produced on a thread where a
        // sender was stored are delivered; with no sender the message is dropped without error.
        Sender recipient = (Sender)AbstractTask.messageSink.getThreadLocal().get();
        if (recipient != null) {
            AbstractTask.messageSink.sendMessage(recipient, message);
        }
    }

    /**
     * With silent set, the record is published as it is without being saved. Otherwise it is saved
     * first and given the id read back from the database, so the later publish carries a real
     * record id.
     */
    public static final void applyPunishment(@NotNull Database db, @NotNull PunishmentRecord record, boolean silent) throws IOException, SQLException {
        PluginHost host = db.getConfig();
        if (silent) {
            PunishmentSync.instance.publish(db, host, record);
        } else {
            db.saveRecord(record);
            record.setRecordId(db.getRecordId(record));
            PunishmentSync.instance.publishAfter(db, host, record);
        }
    }

    /**
     * Default-argument variant: bit 2 in mask forces silent to false, so the record is saved
     * before it is published.
     */
    public static void applyPunishment(Database database, PunishmentRecord punishmentRecord, boolean silent, int mask, Object marker) throws IOException, SQLException {
        if ((mask & 2) != 0) {
            silent = false;
        }
        PunishmentUtilsKt.applyPunishment(database, punishmentRecord, silent);
    }

    /**
     * Announces a punishment through the Announcer service. With no type the text is just the
     * player name; with a type it is the name, the type's enum name and the reason joined by a
     * fixed separator.
     */
    public static final void announcePunishment(@NotNull Database db, @NotNull PunishmentAction action, @NotNull CharSequence playerName, @Nullable PunishmentType type, @Nullable String reason) {
        Announcer announcer = (Announcer)db.getConfig().getService(Announcer.class);
        CharSequence text = playerName;
        if (type != null) {
            // A null reason is replaced by a constant from the table, so the joined text always
            // has three parts.
            CharSequence[] parts = new CharSequence[]{playerName, type.name(), reason != null ? reason : strings[2]};
            // A limit of -1 means joinToString never truncates, so the "..." marker is never used
            // here.
            text = ArraysKt.joinToString(parts, strings[3], "", "", -1, "...", null);
        }
        // The $default call leaves the arguments whose bits are set in 8 at their defaults, so the
        // 0L passed here is not the value used.
        Announcer.announce$default(announcer, action, db, text, 0L, 8, null);
    }

    /**
     * Default-argument variant: bit 4 clears the type and bit 8 clears the reason before
     * delegating.
     */
    public static void announcePunishment(Database database, PunishmentAction punishmentAction, CharSequence text, PunishmentType punishmentType, String reason, int mask, Object marker) {
        if ((mask & 4) != 0) {
            punishmentType = null;
        }
        if ((mask & 8) != 0) {
            reason = null;
        }
        PunishmentUtilsKt.announcePunishment(database, punishmentAction, text, punishmentType, reason);
    }

    /**
     * Rejects a new punishment when a recent one still blocks it. Console senders are checked only
     * against the configured maximum duration. Other senders get a delay from the first rule they
     * qualify for, unless a bypass permission applies.
     */
    public static final void enforceLimit(@NotNull Database db, @NotNull Sender sender, @NotNull PunishmentRecord record, @Nullable EntryData entry) {
        DebugLogger debugLogger = (DebugLogger)db.getConfig().getService(DebugLogger.class);
        long time = record.getTime();
        if (sender.isConsole()) {
            long maxDuration = debugLogger.getConfig().getMaxDuration();
            // A maximum of zero or less turns the console check off. When it is positive, only the
            // key lookup runs, because byName is false and the inactive window is 0.
            if (maxDuration > 0L) {
                PunishmentUtilsKt.checkCooldown(db, db, record, time, maxDuration, 0L, entry, false);
            }
            return;
        }
        // Rules are ordered by CandidateDelayComparator before the search, so the order it
        // produces decides which rule wins when the sender qualifies for several.
        List candidates = CollectionsKt.sortedWith(debugLogger.getConfig().getRules(), new CandidateDelayComparator(db, sender, entry, record));
        if (debugLogger.isEnabled()) {
            debugLogger.log(candidates);
        }
        // first rule that is the wildcard rule or that the sender holds a permission for
        Candidate match = null;
        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            Candidate it = (Candidate)iterator.next();
            if (debugLogger.isEnabled()) {
                debugLogger.log(strings[6] + it.getName() + ' ' + sender.hasPermission(it.getName()));
            }
            if (Intrinsics.areEqual(it.getName(), strings[7]) || sender.hasPermission(it.getName())) {
                match = it;
                break;
            }
        }
        if (match != null) {
            // The delay comes from the matched rule's policy for this record; a delay of zero or
            // less skips the cooldown check entirely.
            long delay = match.getPolicy().getDelay(record);
            if (debugLogger.isLevelEnabled(5)) {
                debugLogger.log(sender.getName() + strings[8] + record.getReason() + strings[9] + DurationFormatter.format(DurationStyle.DEFAULT, delay, false, 2, null) + '.');
            }
            if (delay > 0L) {
                // Holding either the general bypass permission or the one built from the record's
                // reason skips the check.
                String[] bypassPermissions = new String[]{strings[10], strings[11] + record.getReason()};
                boolean bypass = false;
                for (String permission : bypassPermissions) {
                    if (sender.hasPermission(permission)) {
                        bypass = true;
                        break;
                    }
                }
                if (!bypass) {
                    // The policy's limit becomes the window for inactive earlier records, and
                    // byName is true so the name-based lookups also run.
                    PunishmentUtilsKt.checkCooldown(db, db, record, time, delay, match.getPolicy().getLimit(), entry, true);
                }
            }
        }
    }

    /**
     * Builds the rejection text. It starts from the base message filled with entry data, then
     * replaces one placeholder pair with the formatted duration and another with whole seconds,
     * and finally fills the record's own fields.
     */
    public static final CharSequence buildExpiryMessage(@NotNull Database db, @NotNull PunishmentRecord record, @Nullable EntryData existing, long expiresMs) {
        CharSequence base = db.applyEntry(Message.BASE_MESSAGE, existing);
        CharSequence withDuration = TextUtils.replacePairs(base, new CharSequence[]{strings[12], DurationFormatter.format(DurationStyle.DEFAULT, expiresMs, false, 2, null)});
        // Integer division drops the remainder: 4999 ms becomes 4 seconds.
        CharSequence withSeconds = Placeholders.replace(withDuration, strings[13], Long.valueOf(expiresMs / 1000L));
        return db.applyRecord(withSeconds, record);
    }

    /**
     * Throws the expiry message for the first earlier punishment that still falls inside its
     * window, and returns normally otherwise. The first parameter is used only to build the
     * message and the second only for lookups; both current callers pass the same database.
     */
    private static final void checkCooldown(Database database, Database db, PunishmentRecord record, long now, long cooldown, long inactiveCooldown, EntryData entry, boolean byName) {
        // The first check looks up the latest record with the same uuid, ip, type and scope and
        // blocks only if it is still active and within the cooldown window.
        PunishmentRecord latest = db.findByKeyAndFlag(record.getUuid(), record.getIp(), record.getType(), record.getScope(), true, false);
        if (latest != null && latest.isActive() && PunishmentUtilsKt.isWithinWindow(latest, now, cooldown)) {
            long expiresMs = PunishmentUtilsKt.calculateDelay(latest, now, cooldown);
            AbstractTask.messageSink.throwUnchecked(PunishmentUtilsKt.buildExpiryMessage(database, latest, entry, expiresMs));
            throw new KotlinNothingValueException();
        }
        if (byName) {
            // When an entry is given, its name is used for the lookup; otherwise the record's uuid
            // is used.
            PunishmentRecord matchByIdentity = db.findByName(entry != null ? entry.getName() : record.getUuid(), record.getIp(), record.getScope(), record.getType());
            if (matchByIdentity != null && matchByIdentity.isActive() && PunishmentUtilsKt.isWithinWindow(matchByIdentity, now, cooldown)) {
                long expiresMs = PunishmentUtilsKt.calculateDelay(matchByIdentity, now, cooldown);
                AbstractTask.messageSink.throwUnchecked(PunishmentUtilsKt.buildExpiryMessage(database, matchByIdentity, entry, expiresMs));
                throw new KotlinNothingValueException();
            }
            // An inactive earlier record still blocks when it belongs to the same uuid and falls
            // inside the separate inactive window; an inactive window of 0 disables this check.
            if (inactiveCooldown > 0L && Intrinsics.areEqual(matchByIdentity != null ? matchByIdentity.getUuid() : null, record.getUuid()) && !matchByIdentity.isActive() && PunishmentUtilsKt.isWithinWindow(matchByIdentity, now, inactiveCooldown)) {
                long expiresMs = PunishmentUtilsKt.calculateDelay(matchByIdentity, now, inactiveCooldown);
                AbstractTask.messageSink.throwUnchecked(PunishmentUtilsKt.buildExpiryMessage(database, matchByIdentity, entry, expiresMs));
                throw new KotlinNothingValueException();
            }
        }
    }

    /**
     * Only a strictly earlier time counts: equal or future times return false. Example: now 10000,
     * previous 4000, window 5000 gives a gap of 6000, which is past the window, so the result is
     * false.
     */
    private static final boolean isWithinWindow(PunishmentRecord previous, long now, long window) {
        long previousTime = previous.getTime();
        if (now > previousTime && now - previous.getTime() <= window) {
            return true;
        }
        return false;
    }

    /**
     * Example: now 10000, previous 8000, window 5000 gives 10000 - 8000 - 6000 = -4000, returned
     * as 4000 ms. The extra 1000 ms is added to the window before subtracting.
     */
    private static final long calculateDelay(PunishmentRecord previous, long now, long window) {
        long remaining = now - previous.getTime() - (window + 1000L);
        return Math.abs(remaining);
    }

    public static final String resolveName(@NotNull AbstractTask task, @NotNull String name) {
        String resolved;
        // Only target type 0 is looked up through the player provider; every other parsed type
        // keeps the name exactly as typed.
        switch (InputValidator.INSTANCE.parseTarget(name).getType()) {
            case 0: {
                resolved = PlayerProvider.get().provide(name);
                break;
            }
            default: {
                resolved = name;
            }
        }
        return resolved;
    }

    /**
     * Turns a numeric id into its decoded number as text. Names that are not numeric ids, and ids
     * the codec cannot decode, come back unchanged.
     */
    public static final String lookupPlayerId(@NotNull AbstractTask task, @NotNull String name) {
        if (!InputValidator.INSTANCE.isNumericId(name)) {
            return name;
        }
        long resolved = ((IdCodec)task.getDebugLogger().getIdCodecSetting().get()).decode(name);
        // -1 is the codec's failure value here, so the original input is returned instead of "-1".
        if (resolved == -1L) {
            return name;
        }
        return String.valueOf(resolved);
    }

    public static final Sender findSender(@NotNull AbstractTask task, @NotNull String target) {
        // For target type 1 the target must equal an online sender's unique id exactly; there is
        // no name matching, and the result is null when nobody matches.
        if (InputValidator.INSTANCE.parseTarget(target).getType() == 1) {
            Sender[] senders = task.getContext().getOnlineSenders();
            for (int i = 0; i < senders.length; ++i) {
                Sender it = senders[i];
                if (!Intrinsics.areEqual(it.getUniqueId(), target)) continue;
                return it;
            }
            return null;
        }
        String name = target;
        // Partial matching happens only when this setting is on; with it off, only a case-ignoring
        // exact name match is returned, else null.
        boolean caseInsensitive = task.getDebugLogger().getConfig().isCaseInsensitive();
        if (caseInsensitive) {
            name = name.toLowerCase(Locale.ENGLISH);
        }
        // an exact match wins, otherwise the last partial match is returned
        Sender match = null;
        Sender[] senders = task.getContext().getOnlineSenders();
        // Example with case-insensitive matching and online names "Steve" then "Steven": "steve"
        // returns Steve at once through the exact match, while "tev" matches both partially and
        // returns Steven, the later one.
        for (Sender candidate : senders) {
            String candidateName = candidate.getName();
            if (caseInsensitive) {
                if (StringsKt.contains(candidateName.toLowerCase(Locale.ENGLISH), name, false)) {
                    match = candidate;
                }
            }
            if (!StringsKt.equals(candidateName, name, true)) continue;
            return candidate;
        }
        return match;
    }

    /**
     * A sender without the permission gets the NOT_FOUND message thrown, not a permission-specific
     * one.
     */
    public static final void checkPermission(@NotNull AbstractTask task, @NotNull String perm) {
        Sender sender = task.getSender();
        if (!sender.hasPermission(perm)) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NOT_FOUND);
            throw new KotlinNothingValueException();
        }
    }

    /**
     * Holding any one of the permissions is enough; an empty array always ends in the NOT_FOUND
     * failure.
     */
    public static final void checkPermissions(@NotNull AbstractTask task, @NotNull String[] perms) {
        Sender sender = task.getSender();
        boolean allowed = false;
        for (String perm : perms) {
            if (sender.hasPermission(perm)) {
                allowed = true;
                break;
            }
        }
        if (!allowed) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NOT_FOUND);
            throw new KotlinNothingValueException();
        }
    }

    public static final void checkTargets(@NotNull AbstractTask task, @NotNull TargetHolder entry, @NotNull Target target) {
        String entryTarget = entry.getTarget().getValue();
        String targetValue = target.getValue();
        // Each target value is also treated as a permission the sender must hold; a null value
        // skips its check.
        if (entryTarget != null && !task.getSender().hasPermission(entryTarget)) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NOT_FOUND);
            throw new KotlinNothingValueException();
        }
        if (targetValue != null && !task.getSender().hasPermission(targetValue)) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NOT_FOUND);
            throw new KotlinNothingValueException();
        }
    }

    /**
     * Every failure, including the missing-entry NotFoundException and any error from lookup, is
     * passed on unchanged through rethrow without being wrapped.
     */
    private static final EntryData getPunishmentOrThrow(Database database, String id) {
        try {
            EntryData entry = database.lookup(id);
            if (entry != null) {
                return entry;
            }
            throw new NotFoundException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final EntryData getPunishment(@NotNull Database db, @NotNull String id, boolean allowFallback) {
        String key = id;
        // A key containing a colon is cut to the part after the table's separator; if that
        // separator is absent, substringAfter returns the whole key.
        if (StringsKt.contains(key, ':', false)) {
            key = StringsKt.substringAfter(key, strings[19], key);
        }
        EntryData found = PunishmentUtilsKt.getPunishmentOrThrow(db, key);
        if (allowFallback) {
            String uuid = found.getUuid();
            Character character;
            // getOrNull makes ids shorter than 15 characters count as unmarked rather than fail.
            boolean marked = uuid != null && (character = StringsKt.getOrNull(uuid, 14)) != null && character.charValue() == '4';
            // A marked entry found by a key that is not itself a uuid is looked up again by its
            // uuid, and that second lookup's result is returned instead.
            if (marked && !InputValidator.isUuid(key)) {
                String fallbackId = found.getUuid();
                return PunishmentUtilsKt.getPunishmentOrThrow(db, fallbackId);
            }
        }
        return found;
    }

    /**
     * Default-argument variant: bit 2 in mask turns the fallback lookup on.
     */
    public static EntryData getPunishment(Database database, String id, boolean allowFallback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            allowFallback = true;
        }
        return PunishmentUtilsKt.getPunishment(database, id, allowFallback);
    }

    /**
     * Rewrites a command into arguments that start with a resolved type name. Up to two optional
     * prefixes are stripped first, the remaining key picks the type, and the first prefix, when
     * present, adds a suffix to the type.
     */
    public static final String[] normalizeCommand(@NotNull CommandRegistryLookup registry, @NotNull String command, @NotNull String[] args) {
        String commandKey = command;
        int initialLength = args.length;
        boolean hasFirstPrefix = StringsKt.startsWith(commandKey, strings[21], false);
        if (hasFirstPrefix) {
            // The first prefix is removed by a fixed length of 4 rather than by its own length,
            // unlike the second prefix below.
            commandKey = commandKey.substring(4);
        }
        boolean hasSecondPrefix = StringsKt.startsWith(commandKey, strings[23], false);
        if (hasSecondPrefix) {
            commandKey = commandKey.substring(strings[24].length());
        }
        String type;
        resolve: {
            // The switch compares hash codes first, and each case still calls equals, because
            // different keys can share a hash code.
            switch (commandKey.hashCode()) {
                case -1396405339:
                    if (commandKey.equals(strings[26])) {
                        type = strings[37];
                        break resolve;
                    }
                    break;
                case -1182108736:
                    if (commandKey.equals(strings[33])) {
                        type = strings[38];
                        break resolve;
                    }
                    break;
                case -1062781696:
                    if (commandKey.equals(strings[32])) {
                        type = strings[38];
                        break resolve;
                    }
                    break;
                case -840405966:
                    if (commandKey.equals(strings[35])) {
                        type = strings[40];
                        break resolve;
                    }
                    break;
                case -840127329:
                    if (commandKey.equals(strings[29])) {
                        type = strings[42];
                        break resolve;
                    }
                    break;
                case 3363353:
                    if (commandKey.equals(strings[34])) {
                        type = strings[39];
                        break resolve;
                    }
                    break;
                case 3641990:
                    if (commandKey.equals(strings[27])) {
                        type = strings[41];
                        break resolve;
                    }
                    break;
                case 93503862:
                    if (commandKey.equals(strings[31])) {
                        type = strings[37];
                        break resolve;
                    }
                    break;
                case 100403592:
                    if (commandKey.equals(strings[30])) {
                        type = strings[37];
                        break resolve;
                    }
                    break;
                case 111426262:
                    if (commandKey.equals(strings[28])) {
                        type = strings[36];
                        break resolve;
                    }
                    break;
                default:
                    break;
            }
            // An unknown key after the second prefix leaves the arguments untouched; without that
            // prefix the default type is used.
            if (hasSecondPrefix) {
                return args;
            }
            type = strings[43];
        }
        if (hasFirstPrefix) {
            type = type + strings[44];
        }
        // shift the arguments right by one and put the resolved type first
        String[] shifted = ArraysKt.copyInto(args, new String[initialLength + 1], 1, 0, args.length);
        shifted[0] = type;
        // One type value leads to the original arguments being returned without the inserted type.
        if (Intrinsics.areEqual((Object)type, (Object)strings[45])) {
            return args;
        }
        return shifted;
    }

    private static final void initStrings() {
        // Each entry is produced by StringDecoder at class load; the methods above depend on the
        // exact position of each entry.
        strings = new String[]{StringDecoder.decode("", 1499202894), StringDecoder.decode("", -291530958), StringDecoder.decode("", 939751480), StringDecoder.decode("", -1913825289), StringDecoder.decode("", 424867423), StringDecoder.decode("", 1188010130), StringDecoder.decode("", 42840505), StringDecoder.decode("", -1914659441), StringDecoder.decode("", 1550865320), StringDecoder.decode("", -823379338), StringDecoder.decode("", 797123167), StringDecoder.decode("", 1286469152), StringDecoder.decode("", 1258252976), StringDecoder.decode("", -686346639), StringDecoder.decode("", -298304598), StringDecoder.decode("", -1840889566), StringDecoder.decode("", -92500403), StringDecoder.decode("", 1623896254), StringDecoder.decode("", -499613423), StringDecoder.decode("", 2015797921), StringDecoder.decode("", 576555906), StringDecoder.decode("", -754444038), StringDecoder.decode("", -628001309), StringDecoder.decode("", 1652068045), StringDecoder.decode("", -1165256692), StringDecoder.decode("", -1777103606), StringDecoder.decode("", -496003097), StringDecoder.decode("", 452830610), StringDecoder.decode("", -1264711000), StringDecoder.decode("", -277620951), StringDecoder.decode("", -1342509417), StringDecoder.decode("", 133461246), StringDecoder.decode("", -69760533), StringDecoder.decode("", 840462797), StringDecoder.decode("", -1065609779), StringDecoder.decode("", -503624736), StringDecoder.decode("", 997399489), StringDecoder.decode("", -1826724677), StringDecoder.decode("", -253193184), StringDecoder.decode("", 966354828), StringDecoder.decode("", -381816087), StringDecoder.decode("", 1855208349), StringDecoder.decode("", 2006775185), StringDecoder.decode("", -1636346479), StringDecoder.decode("", -860384587), StringDecoder.decode("", 1427879320), StringDecoder.decode("", -2097839087)};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(...) so their
        // code path visibly ends.
        throw (T) thrown;
    }

    static {
        // Fills the table before any static method can run, so no method ever reads a null table.
        PunishmentUtilsKt.initStrings();
    }
}
