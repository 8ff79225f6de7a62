/*
 * Looks up the accounts linked to a player name or IP address and builds one summary line listing
 * each account's online, muted, banned or offline state. The constructor only stores the query and
 * settings. resolve() has to run once to fill the result fields that the getters read. It fetches
 * a first page of entries, collects their distinct IPs and takes the first entry as the primary
 * identity. It then feeds one or more history pages to collectEntries, which shares a seen-name
 * set, a UUID-to-name map and the output rows across every pass. Any refusal throws ResolveAbort,
 * which resolve() catches and records as failed = true.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class EntryResolver {
   /**
    * Set only by resolve() after a ResolveAbort; result fields already filled before the abort
    * keep their values.
    */
   private boolean failed;
   /**
    * Set when an offline-listed account has a ban; accounts matched to an online sender never set
    * it.
    */
   private boolean hasBanned;
   private boolean hasMuted;
   /**
    * True only when the config allows multi-IP lookup, disallows single-IP lookup, and more than
    * one distinct IP was found.
    */
   private boolean multiple;
   /**
    * Distinct IPs in the first page, not counting null IPs or any IP containing '#'.
    */
   private int ipCount;
   private int total;
   private EntryData primary;
   private String resolvedName;
   /**
    * Holds a fixed string from the constructor until resolve() reaches the join step.
    */
   private String summary;
   private final String name;
   private final Database repository;
   private final Sender requester;
   /**
    * When true, a failed lookup is not reported to the requester.
    */
   private final boolean strict;
   /**
    * Page size passed to every repository query in resolve().
    */
   private final int limit;
   protected final AltsCommand context;
   private static String[] strings;

   static {
      initStrings();
   }

   public final boolean isFailed() {
      return this.failed;
   }

   public final boolean hasBanned() {
      return this.hasBanned;
   }

   public final boolean hasMuted() {
      return this.hasMuted;
   }

   public final boolean isMultiple() {
      return this.multiple;
   }

   public final int getIpCount() {
      return this.ipCount;
   }

   public final int getTotal() {
      return this.total;
   }

   public final EntryData getPrimary() {
      return this.primary;
   }

   public final String getResolvedName() {
      return this.resolvedName;
   }

   public final String getSummary() {
      return this.summary;
   }

   /**
    * Returns this, so callers can chain the getters. Each abort path leaves through ResolveAbort
    * and the catch at the end rather than returning early.
    */
   public final EntryResolver resolve() {
      try {
         try {
            // A null ready flag is raised as an exception only so that it is logged through the
            // debug logger before aborting.
            if (CommandHandler.ready == null) {
               throw new NotReadyException();
            }
         } catch (Exception e) {
            DebugLogger.log$default(this.context.getDebugLogger(), e, 0, 2, null);
            this.fail();
            throw new KotlinNothingValueException();
         }
         String name = this.name;
         // The input is checked against the exclusion list in lower case, so excluding "steve"
         // also blocks "Steve".
         this.ensureNotExcluded(name.toLowerCase(Locale.ENGLISH));
         // An IP input is queried by address; anything else is listed as a name.
         List entries = InputValidator.INSTANCE.isIpAddress(name) ? this.repository.queryPage(name, this.limit) : this.repository.listPage(name, this.limit);
         EntryData primary = (EntryData) CollectionsKt.firstOrNull(entries);
         if (primary == null) {
            this.fail();
            throw new KotlinNothingValueException();
         }
         this.primary = primary;
         // The primary's UUID is checked as well, so an excluded account cannot be reached through
         // one of its names or IPs.
         this.ensureNotExcluded(primary.getUuid());
         // Insertion order matters because the multi-IP loop reads elements by index, with index 0
         // being the first IP seen.
         HashSet uniqueIps = new LinkedHashSet<>(entries.size());
         for (EntryData entry : (List<EntryData>) entries) {
            String ip = entry.getIp();
            if (ip != null && !StringsKt.contains((CharSequence) ip, '#', false)) {
               uniqueIps.add(ip);
            }
         }
         this.ipCount = uniqueIps.size();
         this.resolvedName = primary.getName();
         // Example: first-page IPs a, b, a and c#1 give uniqueIps {a, b} and ipCount 2. If the
         // flags allow it, multiple is true and b is queried below.
         this.multiple = ((AbstractTask) this.context).getDebugLogger().getConfig().isMultiIpLookup()
            && !((AbstractTask) this.context).getDebugLogger().getConfig().isSingleIpLookup() && this.ipCount > 1;
         List historyEntries;
         // For IP input the first page already is the history, and the reported name becomes the
         // IP itself.
         if (InputValidator.INSTANCE.isIpAddress(name)) {
            historyEntries = entries;
            this.resolvedName = name;
         } else {
            // For a name input the history is listed again under the primary entry's stored name,
            // not the raw input.
            historyEntries = this.repository.listPage(this.resolvedName, this.limit);
         }
         // With no history rows there is nothing to list, so the lookup aborts.
         if (historyEntries.isEmpty()) {
            this.fail();
            throw new KotlinNothingValueException();
         }
         // The online-sender list is read once and shared by every collectEntries pass.
         Sender[] senders = this.context.getContext().getOnlineSenders();
         HashSet seen = new HashSet<>(8);
         HashMap owners = new HashMap<>(8);
         ArrayList rows = new ArrayList<>();
         this.collectEntries(seen, owners, historyEntries, rows, senders);
         if (this.multiple) {
            int ipCount = this.ipCount;
            // Starts at 1, so the first distinct IP is not queried again here. Each extra IP's
            // entries go through the same seen and owners state, so duplicates are not re-listed.
            for (int index = 1; index < ipCount; index++) {
               String ip = (String) CollectionsKt.elementAt((Iterable) uniqueIps, index);
               List ipEntries = this.repository.queryPage(ip, this.limit);
               if (!ipEntries.isEmpty()) {
                  this.collectEntries(seen, owners, ipEntries, rows, senders);
               }
            }
         }
         this.total = rows.size();
         // Joins all rows with Message.SEPARATOR, with no prefix, suffix or length limit. Each row
         // is formatted by LineFormatter.
         this.summary = CollectionsKt.joinToString((Iterable) rows, (CharSequence) Message.SEPARATOR, "", "", -1, "...", LineFormatter.INSTANCE);
      } catch (ResolveAbort failure) {
         // The failure text goes to the requester only when a requester exists and strict is
         // false.
         if (!this.strict && this.requester != null) {
            AbstractTask.sendMessage(this.requester, (CharSequence) String.valueOf(failure.getMessage()));
         }
         this.failed = true;
      }
      return this;
   }

   /**
    * Returns at once when nothing is excluded. Otherwise it aborts through fail() if the key is in
    * the exclusion set.
    */
   private final void ensureNotExcluded(String key) {
      Set excludedIds = ((AbstractTask) this.context).getDebugLogger().getConfig().getExcludedEntries();
      if (excludedIds.isEmpty()) {
         return;
      }
      if (CollectionsKt.contains((Iterable) excludedIds, key)) {
         this.fail();
         throw new KotlinNothingValueException();
      }
   }

   /**
    * Always throws, so callers never get past it.
    */
   private final Void fail() {
      throw new ResolveAbort();
   }

   /**
    * Appends one row per newly listed account name. Across calls, seen holds every name already
    * shown and owners maps each UUID to the first name met for it.
    */
   public final void collectEntries(@NotNull HashSet seen, @NotNull HashMap owners, @NotNull List historyEntries, @NotNull List lines,
         @NotNull Sender[] senders) {
      Set identifierBlacklist = ((AbstractTask) this.context).getDebugLogger().getConfig().getExcludedEntries();
      entries:
      for (EntryData entry : (List<EntryData>) historyEntries) {
         String name = entry.getName();
         String uuid = entry.getUuid();
         String ip = entry.getIp();
         // Entries without both a UUID and a name are skipped entirely.
         if (uuid != null && name != null) {
            String owner = (String) owners.get(uuid);
            // Example: UUID U met first as "Alex" and later as "Al" stores U→Alex, so the later
            // "Al" entry is skipped.
            if (owner == null) {
               owners.put(uuid, name);
            } else if (!Intrinsics.areEqual(name, owner)) {
               continue;
            }
            if (!identifierBlacklist.isEmpty()) {
               // The name is lower-cased to match the exclusion set, while the UUID and IP are
               // compared as stored.
               String[] keys = new String[]{name.toLowerCase(Locale.ENGLISH), uuid, ip};
               for (String key : keys) {
                  if (CollectionsKt.contains((Iterable) identifierBlacklist, key)) {
                     continue entries;
                  }
               }
            }
            boolean handled = false;
            boolean alreadyListed = false;
            Sender match = null;
            for (Sender sender : senders) {
               if (Intrinsics.areEqual(sender.getUniqueIdString(), uuid)) {
                  match = sender;
                  break;
               }
            }
            // For an online account, a name equal to its current name is listed as online, or
            // muted when mute display is on and a mute exists. An older name is listed as offline.
            // Ban lookup is skipped in both cases.
            if (match != null) {
               String senderName = match.getName();
               if (Intrinsics.areEqual(name, senderName)) {
                  if (!seen.contains(senderName)) {
                     Message message = ((AbstractTask) this.context).getDebugLogger().getConfig().isShowMutes()
                        && this.repository.findByKey(uuid, ip, PunishmentType.MUTE, true, false) != null
                        ? Message.MUTED : Message.ONLINE;
                     lines.add(new MessageLine((CharSequence) message, senderName));
                     seen.add(senderName);
                  } else {
                     alreadyListed = true;
                  }
               } else if (!seen.contains(name)) {
                  lines.add(new MessageLine((CharSequence) Message.OFFLINE, name));
                  seen.add(name);
               }
               handled = true;
            }
            // A name already shown in an earlier row or pass is not listed again.
            if (seen.contains(name)) {
               alreadyListed = true;
            }
            if (!alreadyListed && !handled) {
               PunishmentRecord ban = this.repository.findByKey(uuid, ip, PunishmentType.BAN, true, false);
               boolean banned = ban != null;
               // A ban recorded under another account's UUID
               boolean bannedElsewhere = ban != null && !Intrinsics.areEqual(ban.getUuid(), uuid);
               boolean muted = ((AbstractTask) this.context).getDebugLogger().getConfig().isShowMutes()
                  && this.repository.findByKey(uuid, ip, PunishmentType.MUTE, true, false) != null;
               if (banned) {
                  this.hasBanned = true;
               }
               if (muted) {
                  this.hasMuted = true;
               }
               // One status is chosen in order of precedence: a ban under another UUID, then a
               // ban, then a mute, then offline.
               Message message = bannedElsewhere ? Message.IP_BANNED : banned ? Message.BANNED : muted ? Message.MUTED : Message.OFFLINE;
               lines.add(new MessageLine((CharSequence) message, name));
               seen.add(name);
            }
         }
      }
   }

   /**
    * The summary starts as a fixed string so getSummary() has a value before resolve() runs.
    */
   public EntryResolver(AltsCommand context, String name, Database repository, Sender requester, boolean strict, int limit) {
      this.context = context;
      this.name = name;
      this.repository = repository;
      this.requester = requester;
      this.strict = strict;
      this.limit = limit;
      this.summary = strings[2];
   }

   /**
    * Mask bits pick defaults: 4 gives a null requester, 8 sets strict to true, and 0x10 takes the
    * limit from the configured lookup limit. For example, mask 0x1C applies all three.
    */
   public EntryResolver(AltsCommand context, String name, Database repository, Sender requester, boolean strict, int limit, int mask, DefaultConstructorMarker marker) {
      this(context, name, repository,
         (mask & 4) != 0 ? null : requester,
         (mask & 8) != 0 ? true : strict,
         (mask & 0x10) != 0 ? ((AbstractTask) context).getDebugLogger().getConfig().getLookupLimit() : limit);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -175105758),
            StringDecoder.decode("", 158230520),
            StringDecoder.decode("", 748421701)};
   }
}
