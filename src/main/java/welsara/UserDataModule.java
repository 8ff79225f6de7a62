package welsara;


import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class UserDataModule extends BaseModule {
   private ConcurrentHashMap playerCache = new ConcurrentHashMap();
   protected MessageHandler database;

   public final ConcurrentHashMap getPlayerCache() {
      return this.playerCache;
   }

   public final MessageHandler getDatabase() {
      MessageHandler database = this.database;
      if (database == null) {
         Checks.uninitialized(UserDataModule.strings[0]);
      }

      return database;
   }

   @Override
   public void init() {
      this.database = new MessageHandler(this.context);
   }

   public final void loadPlayers(@NotNull Database userGroupManager) throws SQLException {
      CommandSender2[] nameCaches = userGroupManager.getPlayerList().getAll();
      Checks.notNullValue(nameCaches, UserDataModule.strings[1]);
      if (nameCaches.length != 0 && !userGroupManager.isDisabled()) {
         SqlDatabase sqlUserGroupManager = userGroupManager instanceof SqlDatabase ? (SqlDatabase)userGroupManager : (SqlDatabase)((DatabaseWrapper)userGroupManager).getDelegate();
         if (sqlUserGroupManager == null) {
            throw new NullPointerException(UserDataModule.strings[3]);
         } else {
            Column column = Column.ALL;
            List iAList;
            if (nameCaches.length != 0) {
               // players are queried in batches of at most the platform's batch size
               ArrayList queries = new ArrayList<>(Math.max(1, nameCaches.length / SqlDatabase.BATCH_SIZE));
               int index = 0;
               int batchCount = 0;
               HashSet seenIps = new HashSet<>(nameCaches.length);
               ArrayList params = new ArrayList<>(nameCaches.length * 2);
               while (true) {
                  StringBuilder builder = new StringBuilder().append(UserDataModule.strings[4]).append(column).append(UserDataModule.strings[5]);
                  StringBuilder query = new StringBuilder(builder.append(new StringBuilder().append(UserDataModule.strings[6])
                        .append(sqlUserGroupManager.getSchema().getTableName()).append(UserDataModule.strings[7]).toString()).append(UserDataModule.strings[8]).toString());
                  int length = nameCaches.length;
                  while (index < length) {
                     CommandSender2 nameCache = nameCaches[index];
                     String ip = nameCache.getIp();
                     query.append(UserDataModule.strings[9]);
                     params.add(nameCache.getUuid());
                     if (ip != null && !seenIps.contains(ip)) {
                        query.append(UserDataModule.strings[10]).append(sqlUserGroupManager.getSchema().getTableName()).append(UserDataModule.strings[11]).append(UserDataModule.strings[12]);
                        params.add(ip);
                        seenIps.add(ip);
                     }
                     if (batchCount >= SqlDatabase.BATCH_SIZE - 1) {
                        index++;
                        break;
                     }
                     if (index != length - 1) {
                        query.append(UserDataModule.strings[13]);
                     }
                     index++;
                     batchCount++;
                  }
                  batchCount = 0;
                  query.append(UserDataModule.strings[14]);
                  String sql = query.toString();
                  DebugLogger core = sqlUserGroupManager.getDebugLogger();
                  if (core.isDebug()) {
                     core.debug((Object)(index + UserDataModule.strings[15] + sql));
                  }
                  StatementBinder statement = sqlUserGroupManager.prepare((CharSequence)sql);
                  statement.reset();
                  for (String param : (Iterable<String>)params) {
                     statement.bind(param);
                  }
                  statement.bind(nameCaches[0].getServerName());
                  statement.bind(sqlUserGroupManager.getDebugLogger().getConfig().getServerName());
                  queries.add(statement);
                  if (index >= nameCaches.length) {
                     iAList = (List)queries;
                     break;
                  }
                  params.clear();
               }
            } else {
               iAList = CollectionUtil.emptyList();
            }

            ConcurrentHashMap cache = new ConcurrentHashMap();
            for (StatementBinder statement : (Iterable<StatementBinder>)iAList) {
               ResultSet rs = QueryRouter.route(statement);
               if (rs.next()) {
                  do {
                     PunishmentRecord userRecord = sqlUserGroupManager.readRecord(rs, PunishmentType.MUTE);
                     String uuidString = userRecord.getUuid();
                     if (uuidString != null && uuidString.length() == 36) {
                        UUID uuid = UUID.fromString(uuidString);
                        ((Map)cache).put(uuid, userRecord);
                     }

                     CommandSender2[] currentCaches = userGroupManager.getPlayerList().getAll();
                     Collection matching = new ArrayList<>();
                     for (CommandSender2 it : currentCaches) {
                        if (userRecord.matches(it.getUuid(), it.getIp(), userGroupManager.getScope())) {
                           matching.add(it);
                        }
                     }

                     List relevantCaches = (List)matching;
                     for (CommandSender2 relevantCache : (Iterable<CommandSender2>)relevantCaches) {
                        Checks.notNullValue(relevantCache, UserDataModule.strings[16]);
                        ((Map)cache).put(relevantCache.getKey(), userRecord);
                     }
                  } while (rs.next());
               }
            }

            if (!this.playerCache.equals(cache)) {
               this.playerCache = cache;
            }
         }
      }
   }

   // Reloads the cached mutes of the online players (after a history change)
   public final void refresh(@NotNull Database database) throws SQLException {
      this.loadPlayers(database);
   }

   public final void cachePlayer(@NotNull String uuid, @NotNull PunishmentRecord userRecord) {
      try {
         UUID uuidObj = UUID.fromString(InputValidator.normalizeId(uuid));
         ((Map)this.playerCache).put(uuidObj, userRecord);
      } catch (IllegalArgumentException e) {
         DebugLogger.log$default((DebugLogger)this.context.getService(DebugLogger.class), e, 0, 2, (Object)null);
      }

   }

   public final void refreshPlayer(@Nullable String tableName, @Nullable String uuid, @Nullable String combinedData, @Nullable String initialData) {
      PluginHost context = this.context;
      Checks.notNull(uuid);
      (new SyncTask(context, tableName, uuid, combinedData, initialData)).run();
   }

   public final void showMessage(@NotNull CommandSender2 cache, @NotNull PunishmentRecord userRecord, @NotNull Database userGroupManager, int pointOffset) {
      DebugLogger plugin = (DebugLogger)this.context.getService(DebugLogger.class);
      PunishmentHandler textFormatter = (PunishmentHandler)this.context.getService(PunishmentHandler.class);
      if (plugin.getSettings().isNotificationsEnabled()) {
         if (cache.hasPermission(UserDataModule.strings[17])) {
            CharSequence message = buildMessage$default(this, userRecord, userGroupManager, 0, pointOffset, 4, (Object)null);
            if (message == null) {
               message = (CharSequence)(userRecord.isActive() ? Messages.ACTIVE : Messages.INACTIVE);
            }

            AbstractTask.sendMessage(cache, (CharSequence)textFormatter.formatWith(userRecord, cache, message, userGroupManager.getScope(), userGroupManager));
         }
      }

   }

   public static void showMessage(UserDataModule module, CommandSender2 cache, PunishmentRecord userRecord, Database userGroupManager, int pointOffset, int mask, Object marker) {
      if ((mask & 8) != 0) {
         pointOffset = -1;
      }

      module.showMessage(cache, userRecord, userGroupManager, pointOffset);
   }

   public final CharSequence buildMessage(@NotNull PunishmentRecord userRecord, @NotNull Database userGroupManager, int level, int pointOffset) {
      DebugLogger plugin = (DebugLogger)this.context.getService(DebugLogger.class);
      boolean hasId = userRecord != null && userRecord.getId() != -1;
      if (hasId) {
         FormatToken rank = plugin.getLadders().findLadder(userRecord);
         if (rank != null) {
            TableRecord leaderboard = plugin.getLadders().findTrack(userRecord.getType(), rank);
            FormatPart step;
            if (leaderboard != null) {
               String uuid = userRecord.getUuid();
               Checks.notNull(uuid);
               Progress playData = userGroupManager.getProgress(uuid, userRecord.getIp(), leaderboard, rank);
               if (level == -1) {
                  double value = ((Number)playData.getValue()).doubleValue();
                  level = (int)Math.floor(value) + pointOffset;
               }

               step = leaderboard.getStep(level);
            } else {
               if (level == -1) {
                  String uuid = userRecord.getUuid();
                  Checks.notNull(uuid);
                  level = userGroupManager.getLevel(rank, uuid, userRecord.getIp()) + pointOffset;
               }

               step = rank.getStep(level);
            }

            String stepMessage = step.getMessage();
            CharSequence rankData = stepMessage != null ? (CharSequence)stepMessage : (CharSequence)rank.getDefaults().getMessage();
            return rankData != null ? (CharSequence)this.formatLine(rankData, rank, level) : null;
         }
      }

      return null;
   }

   public static CharSequence buildMessage$default(UserDataModule module, PunishmentRecord userRecord, Database userGroupManager, int level, int pointOffset, int mask, Object marker) {
      if ((mask & 4) != 0) {
         level = -1;
      }

      if ((mask & 8) != 0) {
         pointOffset = -1;
      }

      return module.buildMessage(userRecord, userGroupManager, level, pointOffset);
   }

   public final String formatLine(@NotNull CharSequence rankData, @NotNull FormatToken rank, int level) {
      String result = Placeholders.replace((CharSequence)Placeholders.replace(rankData, (CharSequence)UserDataModule.strings[18], Integer.valueOf(level + 1)),
            new CharSequence[]{(CharSequence)UserDataModule.strings[19], (CharSequence)rank.getName()});
      return result;
   }

   public final PunishmentRecord getCachedPlayer(@NotNull UUID uuid, @Nullable String fingerprint, @Nullable String diskImage) {
      DebugLogger plugin = (DebugLogger)this.context.getService(DebugLogger.class);
      DatabaseManager settings = (DatabaseManager)this.context.getService(DatabaseManager.class);
      if (!this.context.isEnabled()) {
         return null;
      } else {
         PunishmentRecord playerData = (PunishmentRecord)this.playerCache.get(uuid);
         if (playerData != null) {
            if (playerData.matches(uuid.toString(), fingerprint, settings.getScope())) {
               ServerMatcher userDataWithFingerprintChecker = ServerMatchers.DEFAULT;
               String storedFingerprint = playerData.getServer();
               if (storedFingerprint == null) {
                  storedFingerprint = UserDataModule.strings[20];
               }

               String server = diskImage;
               if (server == null) {
                  server = settings.getServerName();
               }

               if (userDataWithFingerprintChecker.matches(storedFingerprint, server)) {
                  return playerData;
               }
            } else {
               this.playerCache.remove(uuid);
            }

            if (plugin.isDebug()) {
               plugin.debug((Object)(UserDataModule.strings[21] + uuid));
            }
         }

         return null;
      }
   }

   public final void executeTask(@Nullable String identifier, @Nullable String source) {
      if (identifier != null) {
         SyncTask task = new SyncTask(this.context, (String)null, identifier, source, (String)null);
         AbstractTask playerTask = (AbstractTask)task;
         CommandSender2[] players = playerTask.getContext().getCommandList();
         CommandSender2 match = null;

         for (CommandSender2 player : players) {
            Checks.notNullValue(player, UserDataModule.strings[22]);
            if (Checks.equal((Object)player.getUuid(), (Object)identifier)) {
               match = player;
               break;
            }
         }

         if (match != null) {
            task.run();
         }

      }
   }

   public final boolean removeMatching(@Nullable PunishmentRecord userRecord) throws IOException, SQLException {
      if ((userRecord != null ? userRecord.getType() : null) != PunishmentType.MUTE) {
         return false;
      }
      boolean removed = CollectionUtil.removeIf((Iterable)this.playerCache.entrySet(), (Filter)(new MatchingEntryFilter(userRecord)));
      if (removed) {
         this.executeTask(userRecord.getUuid(), userRecord.getIp());
      }
      return removed;
   }

   @Override
   public void reload() {
      this.playerCache.clear();
   }

   public UserDataModule(@NotNull PluginHost context) {
      super(context);
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", 1793296949),
            StringCipher.decode("", 851232417),
            StringCipher.decode("", 1750857076), StringCipher.decode("", 949688775),
            StringCipher.decode("", -928120389),
            StringCipher.decode("", 677598165),
            StringCipher.decode("", -1388094702),
            StringCipher.decode("", 409194682), StringCipher.decode("", 354809421),
            StringCipher.decode("", 1903946884),
            StringCipher.decode("", 5726326),
            StringCipher.decode("", 982458518), StringCipher.decode("", -822986519),
            StringCipher.decode("", -1704595035),
            StringCipher.decode("", 143794681), StringCipher.decode("", -819289427), StringCipher.decode("", -1265905914),
            StringCipher.decode("", 998069563),
            StringCipher.decode("", -1521858409),
            StringCipher.decode("", -1318822670),
            StringCipher.decode("", -1212594124), StringCipher.decode("", -944613503), StringCipher.decode("", -445535782)};
   }
}
