/*
 * Base for importers that copy punishment data from an external source into this plugin's
 * Database. A subclass's importData reads rows from the given JDBC Connection and passes each row
 * to insertPunishment or importRecord. These resolve player names to UUID strings through
 * resolveUuid, skip records already stored, save the rest and raise the imported and IP-ban
 * counters that sendMessage reports. The name cache and both counters belong to the instance, are
 * created lazily on first access and are kept across calls. run is not supported, so all work goes
 * through importData.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;


import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The settings given to the constructor (source name, table prefix, batch size, page delay) are
 * held here for subclasses to read while they page through the source.
 */
@Internal
abstract class BaseDatabaseImporter extends AbstractTask {

   @NotNull
   public final Logger getLogger() {
      return this.logger;
   }

   /**
    * Returns the lazily created map that resolveUuid fills with name to UUID string pairs. The
    * shown code never removes an entry, so a name is resolved at most once per importer unless its
    * lookup failed.
    */
   @NotNull
   public final HashMap<String, String> getNameCache() {
      return (HashMap<String, String>)this.nameCache.getValue();
   }

   @NotNull
   public final AtomicLong getImportedCount() {
      return (AtomicLong)this.importedCount.getValue();
   }

   @NotNull
   public final AtomicLong getIpBanCount() {
      return (AtomicLong)this.ipBanCount.getValue();
   }

   /**
    * The match ignores case, so a source of "ABC" matches a stored name of "abc".
    */
   public boolean matchesSource(@NotNull String source) {
      return StringsKt.equals(this.sourceName, source, true);
   }

   public boolean needsConnection() {
      return true;
   }

   public boolean isSilent() {
      return true;
   }

   /**
    * Fills the two placeholders of the status message from the strings table: the first with the
    * imported counter and the second with the IP-ban counter's value.
    */
   public void sendMessage(@NotNull Sender sender) {
      messageSink.sendMessage(sender, Message.IMPORT_STATUS.replace(strings[0], this.getImportedCount()).replace(strings[1], String.valueOf(this.getIpBanCount())));
   }

   public abstract void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean importIpBans) throws IOException, InterruptedException, SQLException;

   /**
    * Importers are driven through importData with a source, connection and database, so running
    * one as a plain task throws.
    */
   @Override
   public void run() {
      throw new UnsupportedOperationException();
   }

   /**
    * Null names and names containing '#' return a fixed string from the table without touching the
    * cache. Any other name is first looked up in the cache. On a miss the UUID comes from an
    * online profile lookup when hasUuidSupport is true; otherwise it is a name-based UUID.
    */
   @Nullable
   public final String resolveUuid(@Nullable String name) {
      if (name != null && !StringUtils.contains((CharSequence)name, '#', false, 2, null)) {
         String cached = this.getNameCache().get(name);
         if (cached != null) {
            return cached;
         }
         String uuid;
         if (this.hasUuidSupport()) {
            NameUuidPair profile = LookupSource.DEFAULT.lookup(name);
            if (profile == null) {
               // A failed lookup is not cached, so a later call for the same name tries the lookup
               // again.
               return strings[3];
            }
            uuid = String.valueOf(profile.getUuid());
         } else {
            // name-based UUID when online lookups are not available
            uuid = UUID.nameUUIDFromBytes((strings[4] + name).getBytes(StandardCharsets.UTF_8)).toString();
         }
         // Both online and name-based results are cached. Calling this twice with the same name
         // therefore does at most one lookup, and an offline name always maps to the same UUID.
         this.getNameCache().put(name, uuid);
         return uuid;
      }
      return strings[2];
   }

   /**
    * Asks the default lookup source for the name behind the UUID and falls back to a fixed string
    * from the table when none is found.
    */
   public String lookupName(@NotNull UUID uuid) {
      String name = LookupSource.DEFAULT.findName(uuid.toString());
      if (name == null) {
         name = strings[6];
      }
      return name;
   }

   /**
    * Evaluated on every call and not cached, so each uncached name in resolveUuid triggers it
    * again.
    */
   public final boolean hasUuidSupport() {
      boolean online;
      // Mode 0 ORs the bridge's online flag with a static field read by reflection; modes 1 and 2
      // use the host bridge's flag.
      switch(this.getContext().getMode()) {
      case 0:
         online = BukkitBridge.INSTANCE.isOnlineMode();

         try {
            // Class and field names come from the strings table. A missing class or field, or a
            // value that does not unbox to Boolean, lands in the catch, which logs it and keeps
            // the bridge's flag.
            boolean value = (Boolean)Class.forName(strings[7]).getField(strings[8]).get(null);
            online = online || value;
         } catch (Exception e) {
            ((DebugLogger)this.getContext().getService(DebugLogger.class)).log(e, 0);
         }
         break;
      case 1:
         online = HostBridge.instance.isOnlineMode();
         break;
      case 2:
         online = HostBridge.instance.isOnlineMode();
         break;
      default:
         // Any other mode ends in the error helper; the following throw runs only if that helper
         // returns.
         Errors.throwError();
         throw null;
      }
      return online;
   }

   /**
    * Stores a prepared record unless the database already holds one for the same IP and type, in
    * which case it only logs a warning with the IP.
    */
   public final void importRecord(@NotNull Database database, @NotNull PunishmentRecord data, @NotNull AtomicLong importedCount, @NotNull AtomicLong ipBanCount) throws IOException, SQLException {
      String ip = data.getIp();
      if (DatabaseDefaults.findByKey$default(database, null, ip, data.getType(), false, false, 24, null) == null) {
         database.saveRecord(data);
         if (data.getType() == PunishmentType.BAN) {
            // Each saved BAN raises both given counters by one, whether or not the record carries
            // an IP; other saved types raise neither.
            AtomicLong[] counters = new AtomicLong[]{importedCount, ipBanCount};
            for (AtomicLong counter : counters) {
               counter.incrementAndGet();
            }
         }
      } else {
         this.getContext().getLogger().warning(strings[10] + ip);
      }
   }

   /**
    * UUID objects supplied by the caller take priority; names are resolved only when the matching
    * UUID is null.
    */
   public final void insertPunishment(@NotNull Database database, @Nullable String name, @NotNull String reason, long time, long until, @Nullable String bannedByName, @Nullable UUID uuid, @Nullable UUID bannedByUuid, @Nullable String ip, @NotNull AtomicLong importedCount, @NotNull PunishmentType type) throws IOException, SQLException {
      String playerUuid = uuid != null ? uuid.toString() : this.resolveUuid(name);
      String bannedByUuidString = bannedByUuid != null ? bannedByUuid.toString() : this.resolveUuid(bannedByName);
      // Rows without an IP whose player UUID string begins with a fixed prefix from the table are
      // dropped before any database lookup or sync.
      if (ip == null && StringUtils.startsWith(playerUuid, strings[11], false, 2, null)) {
         return;
      }

      // The duplicate search is keyed by player UUID, IP, type and this server's name.
      PunishmentRecord existing = DatabaseDefaults.findByKeyAndFlag$default(database, playerUuid, ip, type, this.getDatabaseManager().getServerName(), false, false, 48, null);
      // A record counts as a duplicate only when its UUID equals the resolved player UUID. A hit
      // on the IP for a different player still leads to a new record being saved.
      if (existing != null && Preconditions.areEqual((Object)existing.getUuid(), (Object)playerUuid)) {
         this.getContext().getLogger().warning(strings[12] + type + strings[13] + name + strings[14] + ip + ')');
      } else {
         boolean ipBan = ip != null;
         // The origin is the configured server name. The scope is the configured scope resolved
         // against that name and the console.
         String serverOrigin = this.getDebugLogger().getConfig().getServerName();
         String serverScope = ArgumentResolver.instance.resolveName(this.getDebugLogger().getConfig().getServerScope(), serverOrigin, this.getContext().getConsole());
         database.saveRecord(new PunishmentRecord(type, playerUuid, ip, (CharSequence)reason, bannedByUuidString, bannedByName, serverScope, serverOrigin, time, until, (byte)0, false, ipBan, false, 0L, 27648, null));
         // Only BAN records are counted. The imported counter is the one passed in, but an IP ban
         // always raises this instance's own IP-ban counter.
         if (type == PunishmentType.BAN) {
            importedCount.incrementAndGet();
            if (ipBan) {
               this.getIpBanCount().incrementAndGet();
            }
         }
      }

      // The sync runs for both saved and duplicate rows, and run is called directly, so it
      // executes on the current thread before this method returns.
      if (name != null && playerUuid != null) {
         new SyncTask(this.getContext(), name, playerUuid, strings[15]).run();
      }

      if (bannedByName != null && bannedByUuidString != null) {
         new SyncTask(this.getContext(), bannedByName, bannedByUuidString, strings[16]).run();
      }
   }

   /**
    * A non-null marker is rejected.
    */
   public static void insertPunishment$default(BaseDatabaseImporter importer, Database database, String name, String reason, long time, long until, String bannedByName, UUID uuid, UUID bannedByUuid, String ip, AtomicLong importedCount, PunishmentType type, int mask, Object marker) throws IOException, SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[17]);
      }
      // each set bit in the mask selects the default value of one parameter
      if ((mask & 0x40) != 0) {
         uuid = null;
      }
      if ((mask & 0x80) != 0) {
         bannedByUuid = null;
      }
      if ((mask & 0x100) != 0) {
         ip = null;
      }
      if ((mask & 0x200) != 0) {
         importedCount = importer.getImportedCount();
      }
      if ((mask & 0x400) != 0) {
         type = PunishmentType.BAN;
      }
      importer.insertPunishment(database, name, reason, time, until, bannedByName, uuid, bannedByUuid, ip, importedCount, type);
   }

   @NotNull
   public final String getSourceName() {
      return this.sourceName;
   }

   @NotNull
   public final String getTablePrefix() {
      return this.tablePrefix;
   }

   /**
    * The table prefix is the only setting that can change after construction.
    */
   public final void setTablePrefix(@NotNull String tablePrefix) {
      this.tablePrefix = tablePrefix;
   }

   public final int getBatchSize() {
      return this.batchSize;
   }

   public final long getPageDelay() {
      return this.pageDelay;
   }

   /**
    * The cache and counters are wrapped in LazyValue, so nothing is allocated until the matching
    * getter first runs.
    */
   public BaseDatabaseImporter(@NotNull PluginHost plugin, @NotNull String sourceName, @NotNull String tablePrefix, int batchSize, long pageDelay) {
      super(plugin);
      this.sourceName = sourceName;
      this.tablePrefix = tablePrefix;
      this.batchSize = batchSize;
      this.pageDelay = pageDelay;
      this.logger = plugin.getLogger();
      this.nameCache = new LazyValue(HashMapFactory.instance);
      this.importedCount = new LazyValue(AtomicLongProvider.instance);
      this.ipBanCount = new LazyValue(AtomicLongFactory.instance);
   }

   /**
    * Mask bit 4 swaps in a table-prefix default from the strings table, bit 8 a batch size of 4096
    * and bit 16 a page delay of 5000. Example: mask 28 = 4+8+16 applies all three, so the passed
    * prefix, size and delay are ignored.
    */
   public BaseDatabaseImporter(PluginHost plugin, String sourceName, String tablePrefix, int batchSize, long pageDelay, int mask, DefaultConstructorMarker marker) {
      this(plugin, sourceName, (mask & 4) != 0 ? strings[18] : tablePrefix, (mask & 8) != 0 ? 4096 : batchSize, (mask & 16) != 0 ? 5000L : pageDelay);
   }

   @NotNull
   private final Logger logger;
   @NotNull
   private final LazyValue nameCache;
   @NotNull
   private final LazyValue importedCount;
   @NotNull
   private final LazyValue ipBanCount;
   @NotNull
   private final String sourceName;
   @NotNull
   private String tablePrefix;
   private final int batchSize;
   private final long pageDelay;
   /**
    * Filled once by the static initializer; every use refers to an entry by its position.
    */
   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{Decoder.decode("", 1151037942),
            Decoder.decode("", 12313945), Decoder.decode("", -1112673444),
            Decoder.decode("", -995671781),
            Decoder.decode("", -1874162515), Decoder.decode("", -1143542458), Decoder.decode("", -1714210864),
            Decoder.decode("", 161814422), Decoder.decode("", 2020705102), Decoder.decode("", -1816379134),
            Decoder.decode("", 1703862095), Decoder.decode("", 1521809495),
            Decoder.decode("", -1360350300), Decoder.decode("", -228675275),
            Decoder.decode("", 280583396), Decoder.decode("", 1940318407),
            Decoder.decode("", -87628827), Decoder.decode("", -1232127700), Decoder.decode("", 906123603)};
   }

   static {
      initStrings();
   }
}
