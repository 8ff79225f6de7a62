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

@Internal
abstract class BaseDatabaseImporter extends AbstractTask {

   @NotNull
   public final Logger getLogger() {
      return this.logger;
   }

   @NotNull
   public final HashMap<String, String> getNameCache() {
      return (HashMap<String, String>)this.nameCache.getValue();
   }

   @NotNull
   public final AtomicLong getImportedCount() {
      return (AtomicLong)this.importedCount.getValue();
   }

   @NotNull
   public final AtomicLong getSkippedCount() {
      return (AtomicLong)this.skippedCount.getValue();
   }

   public boolean matchesPrefix(@NotNull String id) {
      return StringsKt.equals(this.prefix, id, true);
   }

   public boolean supportsBatch() {
      return true;
   }

   public boolean isSilent() {
      return true;
   }

   public void sendMessage(@NotNull CommandSender2 sender) {
      messageSink.sendMessage(sender, (CharSequence)Message.IMPORT_STATUS.replace(strings[0], this.getImportedCount()).replace((CharSequence)strings[1], String.valueOf(this.getSkippedCount())));
   }

   public abstract void importData(@NotNull String table, @NotNull Connection connection, @NotNull Database database, boolean importIpBans) throws IOException, InterruptedException, SQLException;

   @Override
   public void run() {
      throw new UnsupportedOperationException();
   }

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
               return strings[3];
            }
            uuid = String.valueOf(profile.getUuid());
         } else {
            // name-based UUID when online lookups are not available
            uuid = UUID.nameUUIDFromBytes((strings[4] + name).getBytes(StandardCharsets.UTF_8)).toString();
         }
         this.getNameCache().put(name, uuid);
         return uuid;
      }
      return strings[2];
   }

   public String lookupName(@NotNull UUID uuid) {
      String name = LookupSource.DEFAULT.findName(uuid.toString());
      if (name == null) {
         name = strings[6];
      }
      return name;
   }

   public final boolean hasUuidSupport() {
      boolean online;
      switch(this.getContext().getMode()) {
      case 0:
         online = BukkitBridge.INSTANCE.isOnlineMode();

         try {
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
         ((Boolean)(Object)Errors.throwError()).booleanValue();
         throw null;
      }
      return online;
   }

   public final void importRecord(@NotNull Database database, @NotNull PunishmentRecord data, @NotNull AtomicLong importedCount, @NotNull AtomicLong skippedCount) throws IOException, SQLException {
      String ip = data.getIp();
      if (DatabaseDefaults.findByKey$default(database, null, ip, data.getType(), false, false, 24, null) == null) {
         database.saveRecord(data);
         if (data.getType() == PunishmentType.BAN) {
            AtomicLong[] counters = new AtomicLong[]{importedCount, skippedCount};
            for (AtomicLong counter : counters) {
               counter.incrementAndGet();
            }
         }
      } else {
         this.getContext().getLogger().warning(strings[10] + ip);
      }
   }

   public final void insertPunishment(@NotNull Database database, @Nullable String name, @NotNull String reason, long time, long until, @Nullable String bannedByName, @Nullable UUID uuid, @Nullable UUID bannedByUuid, @Nullable String ip, @NotNull AtomicLong importedCount, @NotNull PunishmentType type) throws IOException, SQLException {
      String playerUuid = uuid != null ? uuid.toString() : this.resolveUuid(name);
      String bannedByUuidString = bannedByUuid != null ? bannedByUuid.toString() : this.resolveUuid(bannedByName);
      if (ip == null && StringUtils.startsWith(playerUuid, strings[11], false, 2, null)) {
         return;
      }

      PunishmentRecord existing = DatabaseDefaults.findByKeyAndFlag$default(database, playerUuid, ip, type, this.getScheduler().getServerName(), false, false, 48, null);
      if (existing != null && Preconditions.areEqual((Object)existing.getUuid(), (Object)playerUuid)) {
         this.getContext().getLogger().warning(strings[12] + type + strings[13] + name + strings[14] + ip + ')');
      } else {
         boolean ipBan = ip != null;
         String serverOrigin = this.getPlugin().getConfig().getServerName();
         String serverScope = ArgumentResolver.instance.resolveName(this.getPlugin().getConfig().getServerScope(), serverOrigin, this.getContext().getStorage());
         database.saveRecord(new PunishmentRecord(type, playerUuid, ip, (CharSequence)reason, bannedByUuidString, bannedByName, serverScope, serverOrigin, time, until, (byte)0, false, ipBan, false, 0L, 27648, null));
         if (type == PunishmentType.BAN) {
            importedCount.incrementAndGet();
            if (ipBan) {
               this.getSkippedCount().incrementAndGet();
            }
         }
      }

      if (name != null && playerUuid != null) {
         new SyncTask(this.getContext(), name, playerUuid, strings[15]).run();
      }

      if (bannedByName != null && bannedByUuidString != null) {
         new SyncTask(this.getContext(), bannedByName, bannedByUuidString, strings[16]).run();
      }
   }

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

   // The names the importers call these members by

   public final boolean matchesFilter(@NotNull String id) {
      return StringsKt.equals(this.prefix, id, true);
   }

   public final boolean accepts(@NotNull String id) {
      return this.matchesFilter(id);
   }

   public final boolean isAllowed(@NotNull String id) {
      return this.matchesFilter(id);
   }

   @NotNull
   public final String getTablePrefix() {
      return this.getTableName();
   }

   @NotNull
   public final String tablePrefix() {
      return this.getTableName();
   }

   public final long getRetryDelay() {
      return this.getTimeout();
   }

   @NotNull
   public final Logger getLogger2() {
      return this.getLogger();
   }

   @NotNull
   public final AtomicLong getCounter() {
      return this.getImportedCount();
   }

   @NotNull
   public final AtomicLong getAddedCounter() {
      return this.getImportedCount();
   }

   @NotNull
   public final AtomicLong getImportFlag() {
      return this.getSkippedCount();
   }

   @NotNull
   public final AtomicLong getSkippedCounter() {
      return this.getSkippedCount();
   }

   @Nullable
   public final String formatServer(@Nullable String name) {
      return this.resolveUuid(name);
   }

   public final String resolveName(@NotNull UUID uuid) {
      return this.lookupName(uuid);
   }

   public final String findByName(@NotNull UUID uuid) {
      return this.lookupName(uuid);
   }

   public final void insertRecord(@NotNull Database database, @NotNull PunishmentRecord data, @NotNull AtomicLong importedCount, @NotNull AtomicLong skippedCount) throws IOException, SQLException {
      this.importRecord(database, data, importedCount, skippedCount);
   }

   @NotNull
   public final PunishmentHandler getHandler() {
      return this.getRegistry();
   }

   @NotNull
   public final DebugLogger getSettings() {
      return this.getPlugin();
   }

   @NotNull
   public final DatabaseManager getErrorHandler() {
      return this.getScheduler();
   }

   public static void importEntry$default(BaseDatabaseImporter importer, Database database, String name, String reason, long time, long until, String bannedByName, UUID uuid, UUID bannedByUuid, String ip, AtomicLong importedCount, PunishmentType type, int mask, Object marker) throws IOException, SQLException {
      insertPunishment$default(importer, database, name, reason, time, until, bannedByName, uuid, bannedByUuid, ip, importedCount, type, mask, marker);
   }

   public static void importRecord(BaseDatabaseImporter importer, Database database, String name, String reason, long time, long until, String bannedByName, UUID uuid, UUID bannedByUuid, String ip, AtomicLong importedCount, PunishmentType type, int mask, Object marker) throws IOException, SQLException {
      insertPunishment$default(importer, database, name, reason, time, until, bannedByName, uuid, bannedByUuid, ip, importedCount, type, mask, marker);
   }

   @NotNull
   public final String getPrefix() {
      return this.prefix;
   }

   @NotNull
   public final String getTableName() {
      return this.tableName;
   }

   public final void setTableName(@NotNull String tableName) {
      this.tableName = tableName;
   }

   public final int getBatchSize() {
      return this.batchSize;
   }

   public final long getTimeout() {
      return this.timeout;
   }

   public BaseDatabaseImporter(@NotNull PluginHost plugin, @NotNull String prefix, @NotNull String tableName, int batchSize, long timeout) {
      super(plugin);
      this.prefix = prefix;
      this.tableName = tableName;
      this.batchSize = batchSize;
      this.timeout = timeout;
      this.logger = plugin.getLogger();
      this.nameCache = new LazyValue((ValueSupplier)HashMapFactory.instance);
      this.importedCount = new LazyValue((ValueSupplier)AtomicLongProvider.instance);
      this.skippedCount = new LazyValue((ValueSupplier)AtomicLongFactory.instance);
   }

   public BaseDatabaseImporter(PluginHost plugin, String prefix, String tableName, int batchSize, long timeout, int mask, DefaultConstructorMarker marker) {
      this(plugin, prefix, (mask & 4) != 0 ? strings[18] : tableName, (mask & 8) != 0 ? 4096 : batchSize, (mask & 16) != 0 ? 5000L : timeout);
   }

   @NotNull
   private final Logger logger;
   @NotNull
   private final LazyValue nameCache;
   @NotNull
   private final LazyValue importedCount;
   @NotNull
   private final LazyValue skippedCount;
   @NotNull
   private final String prefix;
   @NotNull
   private String tableName;
   private final int batchSize;
   private final long timeout;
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
