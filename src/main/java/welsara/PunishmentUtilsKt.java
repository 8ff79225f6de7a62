package welsara;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Comparator;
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
    private static String[] strings;

    public static final String resolveTarget(@NotNull AbstractTask $this$resolveTarget, @NotNull CommandSender2 sender, @NotNull String[] args, @NotNull String fallback) {
        String host = $this$resolveTarget.getScheduler().getServerName();
        Scope match = ArgumentResolver.instance.findMatch(sender, CollectionsKt.listOf((String[])Arrays.copyOf(args, args.length)), host, false);
        CharSequence charSequence = (CharSequence)match.getResult();
        if (charSequence == null || charSequence.length() == 0) {
            return ArgumentResolver.instance.resolveName(fallback, host, sender);
        }
        return match.getResult();
    }

    public static String resolveTarget(AbstractTask abstractTask, CommandSender2 commandSender2, String[] stringArray, String string, int n, Object object) {
        if ((n & 4) != 0) {
            string = abstractTask.getPlugin().getConfig().getServerName();
        }
        return PunishmentUtilsKt.resolveTarget(abstractTask, commandSender2, stringArray, string);
    }

    public static final String resolveTarget(@NotNull AbstractTask task, @NotNull String name) {
        return PunishmentUtilsKt.resolveName(task, name);
    }

    public static final void notifyTarget(@NotNull Database database, @NotNull CommandSender2 sender, @NotNull PunishmentRecord record, @Nullable EntryData entry) {
        PunishmentUtilsKt.enforceLimit(database, sender, record, entry);
    }

    // The chosen step of a template: its notice, when it has one, goes to the sender.
    public static final void applyLevel(@NotNull AbstractTask task, @NotNull FormatToken template, @NotNull FormatPart level) {
        String notice = level.getMessage();
        if (notice != null) {
            PunishmentUtilsKt.setMessageContext(task, notice);
        }
    }

    public static final void setMessageContext(@NotNull AbstractTask $this$setMessageContext, @NotNull CharSequence ips) {
        CommandSender2 commandSender2 = (CommandSender2)AbstractTask.messageSink.getThreadLocal().get();
        if (commandSender2 != null) {
            AbstractTask.messageSink.sendMessage(commandSender2, ips);
        }
    }

    public static final void applyPunishment(@NotNull Database $this$applyPunishment, @NotNull PunishmentRecord record, boolean silent) throws IOException, SQLException {
        PluginHost host = $this$applyPunishment.getConfig();
        if (silent) {
            PunishmentSync.instance.publish($this$applyPunishment, host, record);
        } else {
            $this$applyPunishment.saveRecord(record);
            record.setRecordId($this$applyPunishment.getRecordId(record));
            PunishmentSync.instance.publishAfter($this$applyPunishment, host, record);
        }
    }

    public static void applyPunishment(Database database, PunishmentRecord punishmentRecord, boolean silent, int mask, Object marker) throws IOException, SQLException {
        if ((mask & 2) != 0) {
            silent = false;
        }
        PunishmentUtilsKt.applyPunishment(database, punishmentRecord, silent);
    }

    public static final void announcePunishment(@NotNull Database $this$announcePunishment, @NotNull PunishmentAction action, @NotNull CharSequence playerName, @Nullable PunishmentType type, @Nullable String reason) {
        Announcer announcer = (Announcer)$this$announcePunishment.getConfig().getService(Announcer.class);
        CharSequence charSequence = playerName;
        if (type != null) {
            CharSequence[] charSequenceArray = new CharSequence[]{playerName, (CharSequence)type.name(), reason != null ? reason : strings[2]};
            charSequence = (CharSequence)ArraysKt.joinToString(charSequenceArray, (CharSequence)strings[3], "", "", -1, "...", null);
        }
        Announcer.announce$default(announcer, action, $this$announcePunishment, charSequence, 0L, 8, null);
    }

    public static void announcePunishment(Database database, PunishmentAction punishmentAction, CharSequence charSequence, PunishmentType punishmentType, String reason, int mask, Object marker) {
        if ((mask & 4) != 0) {
            punishmentType = null;
        }
        if ((mask & 8) != 0) {
            reason = null;
        }
        PunishmentUtilsKt.announcePunishment(database, punishmentAction, charSequence, punishmentType, reason);
    }

    public static final void enforceLimit(@NotNull Database $this$enforceLimit, @NotNull CommandSender2 sender, @NotNull PunishmentRecord record, @Nullable EntryData entry) {
        DebugLogger debugLogger = (DebugLogger)$this$enforceLimit.getConfig().getService(DebugLogger.class);
        long time = record.getTime();
        if (sender.isConsole()) {
            long maxDuration = debugLogger.getConfig().getMaxDuration();
            if (maxDuration > 0L) {
                PunishmentUtilsKt.checkExistingBan($this$enforceLimit, $this$enforceLimit, record, time, maxDuration, 0L, entry, false);
            }
            return;
        }
        List candidates = CollectionsKt.sortedWith((Iterable)debugLogger.getConfig().getRules(), (Comparator)new EntryComparator($this$enforceLimit, sender, entry, record));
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
            if (Checks.areEqual(it.getName(), strings[7]) || sender.hasPermission(it.getName())) {
                match = it;
                break;
            }
        }
        if (match != null) {
            long delay = match.getPolicy().getDelay(record);
            if (debugLogger.isLevelEnabled(5)) {
                debugLogger.log(sender.getName() + strings[8] + record.getReason() + strings[9] + DurationFormatter.format(DurationStyle.DEFAULT, delay, false, 2, null) + '.');
            }
            if (delay > 0L) {
                String[] bypassPermissions = new String[]{strings[10], strings[11] + record.getReason()};
                boolean bypass = false;
                for (String permission : bypassPermissions) {
                    if (sender.hasPermission(permission)) {
                        bypass = true;
                        break;
                    }
                }
                if (!bypass) {
                    PunishmentUtilsKt.checkExistingBan($this$enforceLimit, $this$enforceLimit, record, time, delay, match.getPolicy().getLimit(), entry, true);
                }
            }
        }
    }

    public static final CharSequence buildExpiryMessage(@NotNull Database $this$buildExpiryMessage, @NotNull PunishmentRecord record, @Nullable EntryData existing, long expiresMs) {
        CharSequence base = $this$buildExpiryMessage.applyEntry((CharSequence)Message.BASE_MESSAGE, existing);
        CharSequence charSequence = (CharSequence)TextUtils.replacePairs(base, new CharSequence[]{(CharSequence)strings[12], (CharSequence)DurationFormatter.format(DurationStyle.DEFAULT, expiresMs, false, 2, null)});
        CharSequence charSequence2 = (CharSequence)Placeholders.replace(charSequence, (CharSequence)strings[13], Long.valueOf(expiresMs / 1000L));
        return $this$buildExpiryMessage.applyRecord(charSequence2, record);
    }

    private static final void checkExistingBan(Database database, Database $this$checkExistingBan, PunishmentRecord record, long limit, long duration, long warnLimit, EntryData entry, boolean expired) {
        PunishmentRecord punRecord = $this$checkExistingBan.findByKeyAndFlag(record.getUuid(), record.getIp(), record.getType(), record.getScope(), true, false);
        if (punRecord != null && punRecord.isActive() && PunishmentUtilsKt.isWithinWindow(punRecord, limit, duration)) {
            long expiresMs = PunishmentUtilsKt.calculateDelay(punRecord, limit, duration);
            AbstractTask.messageSink.throwUnchecked(PunishmentUtilsKt.buildExpiryMessage(database, punRecord, entry, expiresMs));
            throw new DisabledException();
        }
        if (expired) {
            PunishmentRecord matchByIdentity = $this$checkExistingBan.findByName(entry != null ? entry.getName() : record.getUuid(), record.getIp(), record.getScope(), record.getType());
            if (matchByIdentity != null && matchByIdentity.isActive() && PunishmentUtilsKt.isWithinWindow(matchByIdentity, limit, duration)) {
                long expiresMs = PunishmentUtilsKt.calculateDelay(matchByIdentity, limit, duration);
                AbstractTask.messageSink.throwUnchecked(PunishmentUtilsKt.buildExpiryMessage(database, matchByIdentity, entry, expiresMs));
                throw new DisabledException();
            }
            if (warnLimit > 0L && Checks.areEqual(matchByIdentity != null ? (Object)matchByIdentity.getUuid() : null, (Object)record.getUuid()) && !matchByIdentity.isActive() && PunishmentUtilsKt.isWithinWindow(matchByIdentity, limit, warnLimit)) {
                long expiresMs = PunishmentUtilsKt.calculateDelay(matchByIdentity, limit, warnLimit);
                AbstractTask.messageSink.throwUnchecked(PunishmentUtilsKt.buildExpiryMessage(database, matchByIdentity, entry, expiresMs));
                throw new DisabledException();
            }
        }
    }

    private static final boolean isWithinWindow(PunishmentRecord punRecord, long limit, long duration) {
        long l = punRecord.getTime();
        if (limit > l && limit - punRecord.getTime() <= duration) {
            return true;
        }
        return false;
    }

    private static final long calculateDelay(PunishmentRecord punRecord, long limit, long duration) {
        long l = limit - punRecord.getTime() - (duration + 1000L);
        return Math.abs(l);
    }

    public static final String resolveName(@NotNull AbstractTask $this$resolveName, @NotNull String name) {
        String resolved;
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

    public static final String lookupPlayerId(@NotNull AbstractTask $this$lookupPlayerId, @NotNull String name) {
        if (!InputValidator.INSTANCE.isNumericId(name)) {
            return name;
        }
        long resolved = ((IdCodec)$this$lookupPlayerId.getPlugin().getIdCodecSetting().get()).decode(name);
        if (resolved == -1L) {
            return name;
        }
        return String.valueOf(resolved);
    }

    public static final CommandSender2 findSender(@NotNull AbstractTask $this$findSender, @NotNull String target) {
        if (InputValidator.INSTANCE.parseTarget(target).getType() == 1) {
            CommandSender2[] senders = $this$findSender.getContext().getCommandList();
            for (int i = 0; i < senders.length; ++i) {
                CommandSender2 it = senders[i];
                if (!Intrinsics.areEqual((Object)it.getUniqueId(), (Object)target)) continue;
                return it;
            }
            return null;
        }
        String name = target;
        boolean caseInsensitive = $this$findSender.getPlugin().getConfig().isCaseInsensitive();
        if (caseInsensitive) {
            name = name.toLowerCase(Locale.ENGLISH);
        }
        // an exact match wins, otherwise the last partial match is returned
        CommandSender2 match = null;
        CommandSender2[] senders = $this$findSender.getContext().getCommandList();
        for (CommandSender2 s : senders) {
            String s2 = s.getName();
            if (caseInsensitive) {
                if (StringsKt.contains((CharSequence)s2.toLowerCase(Locale.ENGLISH), (CharSequence)name, false)) {
                    match = s;
                }
            }
            if (!StringsKt.equals(s2, name, true)) continue;
            return s;
        }
        return match;
    }

    public static final void checkPermission(@NotNull AbstractTask $this$checkPermission, @NotNull String perm) {
        CommandSender2 commandSender2 = $this$checkPermission.getSender();
        if (!commandSender2.hasPermission(perm)) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NOT_FOUND);
            throw new DisabledException();
        }
    }

    public static final void checkPermissions(@NotNull AbstractTask $this$checkPermissions, @NotNull String[] perms) {
        CommandSender2 commandSender2 = $this$checkPermissions.getSender();
        boolean allowed = false;
        for (String perm : perms) {
            if (commandSender2.hasPermission(perm)) {
                allowed = true;
                break;
            }
        }
        if (!allowed) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NOT_FOUND);
            throw new DisabledException();
        }
    }

    public static final void checkTargets(@NotNull AbstractTask $this$checkTargets, @NotNull TargetHolder entry, @NotNull Target target) {
        String entryTarget = entry.getTarget().getValue();
        String targetValue = target.getValue();
        if (entryTarget != null && !$this$checkTargets.getSender().hasPermission(entryTarget)) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NOT_FOUND);
            throw new DisabledException();
        }
        if (targetValue != null && !$this$checkTargets.getSender().hasPermission(targetValue)) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NOT_FOUND);
            throw new DisabledException();
        }
    }

    private static final EntryData getPunishmentOrThrow(Database database, String id) {
        try {
            EntryData entry = database.lookup(id);
            if (entry != null) {
                return entry;
            }
            throw (Throwable)new NotFoundException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final EntryData getPunishment(@NotNull Database $this$getPunishment, @NotNull String id, boolean allowFallback) {
        String punkey = id;
        if (StringsKt.contains((CharSequence)punkey, ':', false)) {
            punkey = StringsKt.substringAfter(punkey, strings[19], punkey);
        }
        EntryData pun = PunishmentUtilsKt.getPunishmentOrThrow($this$getPunishment, punkey);
        if (allowFallback) {
            String name = pun.getUuid();
            Character character;
            boolean marked = name != null && (character = StringsKt.getOrNull((CharSequence)name, 14)) != null && character.charValue() == '4';
            if (marked && !InputValidator.isUuid(punkey)) {
                String fallbackId = pun.getUuid();
                return PunishmentUtilsKt.getPunishmentOrThrow($this$getPunishment, fallbackId);
            }
        }
        return pun;
    }

    public static EntryData getPunishment(Database database, String id, boolean allowFallback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            allowFallback = true;
        }
        return PunishmentUtilsKt.getPunishment(database, id, allowFallback);
    }

    public static final String[] normalizeCommand(@NotNull CommandRegistryLookup registry, @NotNull String command, @NotNull String[] args) {
        String commandKey = command;
        int initialLength = args.length;
        boolean hasFirstPrefix = StringsKt.startsWith(commandKey, strings[21], false);
        if (hasFirstPrefix) {
            commandKey = commandKey.substring(4);
        }
        boolean hasSecondPrefix = StringsKt.startsWith(commandKey, strings[23], false);
        if (hasSecondPrefix) {
            commandKey = commandKey.substring(strings[24].length());
        }
        String type;
        resolve: {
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
            if (hasSecondPrefix) {
                return args;
            }
            type = strings[43];
        }
        if (hasFirstPrefix) {
            type = type + strings[44];
        }
        // shift the arguments right by one and put the resolved type first
        String[] newArr = (String[])ArraysKt.copyInto(args, new String[initialLength + 1], 1, 0, args.length);
        newArr[0] = type;
        if (Checks.areEqual((Object)type, (Object)strings[45])) {
            return args;
        }
        return newArr;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1499202894), StringDecoder.decode("", -291530958), StringDecoder.decode("", 939751480), StringDecoder.decode("", -1913825289), StringDecoder.decode("", 424867423), StringDecoder.decode("", 1188010130), StringDecoder.decode("", 42840505), StringDecoder.decode("", -1914659441), StringDecoder.decode("", 1550865320), StringDecoder.decode("", -823379338), StringDecoder.decode("", 797123167), StringDecoder.decode("", 1286469152), StringDecoder.decode("", 1258252976), StringDecoder.decode("", -686346639), StringDecoder.decode("", -298304598), StringDecoder.decode("", -1840889566), StringDecoder.decode("", -92500403), StringDecoder.decode("", 1623896254), StringDecoder.decode("", -499613423), StringDecoder.decode("", 2015797921), StringDecoder.decode("", 576555906), StringDecoder.decode("", -754444038), StringDecoder.decode("", -628001309), StringDecoder.decode("", 1652068045), StringDecoder.decode("", -1165256692), StringDecoder.decode("", -1777103606), StringDecoder.decode("", -496003097), StringDecoder.decode("", 452830610), StringDecoder.decode("", -1264711000), StringDecoder.decode("", -277620951), StringDecoder.decode("", -1342509417), StringDecoder.decode("", 133461246), StringDecoder.decode("", -69760533), StringDecoder.decode("", 840462797), StringDecoder.decode("", -1065609779), StringDecoder.decode("", -503624736), StringDecoder.decode("", 997399489), StringDecoder.decode("", -1826724677), StringDecoder.decode("", -253193184), StringDecoder.decode("", 966354828), StringDecoder.decode("", -381816087), StringDecoder.decode("", 1855208349), StringDecoder.decode("", 2006775185), StringDecoder.decode("", -1636346479), StringDecoder.decode("", -860384587), StringDecoder.decode("", 1427879320), StringDecoder.decode("", -2097839087)};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        PunishmentUtilsKt.initStrings();
    }
}
