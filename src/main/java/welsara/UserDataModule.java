/*
 * Keeps an in-memory map of mute records for online players, and uses it to answer lookups and
 * show notices. loadPlayers queries the database in batches and swaps in a freshly built map.
 * cachePlayer, removeMatching and reload edit the map in place, and getCachedPlayer checks an
 * entry against the current time and server before returning it. showMessage and buildMessage turn
 * a record into text by finding its template ladder and the step for its level. init must run
 * before getMessageHandler is used.
 */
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

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class UserDataModule extends BaseModule {
   /**
    * Keys are UUIDs from cachePlayer and from record rows, plus Sender.getKey() values for
    * matching online players. loadPlayers can replace the whole map, so a reference returned
    * earlier by getPlayerCache may stop reflecting the cache.
    */
   private ConcurrentHashMap playerCache = new ConcurrentHashMap();
   protected MessageHandler messageHandler;

   public final ConcurrentHashMap getPlayerCache() {
      return this.playerCache;
   }

   /**
    * Throws UninitializedPropertyAccessException until init has assigned the handler.
    */
   public final MessageHandler getMessageHandler() {
      MessageHandler messageHandler = this.messageHandler;
      if (messageHandler == null) {
         Intrinsics.throwUninitializedPropertyAccessException(UserDataModule.strings[0]);
      }

      return messageHandler;
   }

   @Override
   public void init() {
      this.messageHandler = new MessageHandler(this.context);
   }

   /**
    * Rebuilds the cache for everyone currently online. With no online players or a disabled
    * database it returns and leaves the cache as it was. db must be a SqlDatabase or a
    * DatabaseWrapper around one: any other type fails the cast, and a wrapper with a null delegate
    * throws NullPointerException.
    */
   public final void loadPlayers(@NotNull Database db) throws SQLException {
      Sender[] onlinePlayers = db.getPlayerList().getAll();
      Intrinsics.checkNotNullExpressionValue(onlinePlayers, UserDataModule.strings[1]);
      if (onlinePlayers.length != 0 && !db.isDisabled()) {
         SqlDatabase sqlDatabase = db instanceof SqlDatabase ? (SqlDatabase)db : (SqlDatabase)((DatabaseWrapper)db).getDelegate();
         if (sqlDatabase == null) {
            throw new NullPointerException(UserDataModule.strings[3]);
         } else {
            Column column = Column.ALL;
            List statements;
            if (onlinePlayers.length != 0) {
               // players are queried in batches of at most the platform's batch size
               ArrayList queries = new ArrayList<>(Math.max(1, onlinePlayers.length / SqlDatabase.BATCH_SIZE));
               int index = 0;
               int batchCount = 0;
               // seenIps lives across all batches, so an address shared by several players is
               // added only for the first of them, even when the others fall in later batches.
               HashSet seenIps = new HashSet<>(onlinePlayers.length);
               ArrayList params = new ArrayList<>(onlinePlayers.length * 2);
               // Each pass builds one statement. For example, with a batch size of 2 and five
               // players, the first pass takes players 0 and 1, the second takes 2 and 3, and the
               // third takes only 4. index then equals the length, and the loop ends with three
               // statements.
               while (true) {
                  StringBuilder builder = new StringBuilder().append(UserDataModule.strings[4]).append(column).append(UserDataModule.strings[5]);
                  StringBuilder query = new StringBuilder(builder.append(new StringBuilder().append(UserDataModule.strings[6])
                        .append(sqlDatabase.getSchema().getTableName()).append(UserDataModule.strings[7]).toString()).append(UserDataModule.strings[8]).toString());
                  int length = onlinePlayers.length;
                  while (index < length) {
                     Sender onlinePlayer = onlinePlayers[index];
                     String ip = onlinePlayer.getIp();
                     query.append(UserDataModule.strings[9]);
                     params.add(onlinePlayer.getUuid());
                     // Every player adds a UUID parameter. The IP clause and its parameter are
                     // added together, so the placeholders and the bound values stay in step.
                     if (ip != null && !seenIps.contains(ip)) {
                        query.append(UserDataModule.strings[10]).append(sqlDatabase.getSchema().getTableName()).append(UserDataModule.strings[11]).append(UserDataModule.strings[12]);
                        params.add(ip);
                        seenIps.add(ip);
                     }
                     // batchCount counts the players already placed in this batch, so the break
                     // fires on the batch's last player. index is advanced first so the next pass
                     // starts after that player, and no separator follows it.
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
                  DebugLogger logger = sqlDatabase.getDebugLogger();
                  if (logger.isDebug()) {
                     logger.debug((Object)(index + UserDataModule.strings[15] + sql));
                  }
                  StatementBinder statement = sqlDatabase.prepare((CharSequence)sql);
                  statement.reset();
                  for (String param : (Iterable<String>)params) {
                     statement.bind(param);
                  }
                  // The two server names are bound after all UUID and IP parameters. The first
                  // online player's server name is used for every batch.
                  statement.bind(onlinePlayers[0].getServerName());
                  statement.bind(sqlDatabase.getDebugLogger().getConfig().getServerName());
                  queries.add(statement);
                  if (index >= onlinePlayers.length) {
                     statements = (List)queries;
                     break;
                  }
                  // Clearing only between batches means each statement is bound with just its own
                  // batch's values.
                  params.clear();
               }
            } else {
               statements = CollectionsKt.emptyList();
            }

            // A fresh map is filled, so players who no longer have a matching row drop out when it
            // replaces the cache.
            ConcurrentHashMap loaded = new ConcurrentHashMap();
            for (StatementBinder statement : (Iterable<StatementBinder>)statements) {
               ResultSet rs = QueryRouter.route(statement);
               if (rs.next()) {
                  do {
                     PunishmentRecord record = sqlDatabase.readRecord(rs, PunishmentType.MUTE);
                     String uuidString = record.getUuid();
                     // Only a 36-character value, the length of a canonical UUID string, is stored
                     // under its own UUID. A later row overwrites an earlier one for the same key.
                     if (uuidString != null && uuidString.length() == 36) {
                        UUID uuid = UUID.fromString(uuidString);
                        ((Map)loaded).put(uuid, record);
                     }

                     // The online list is read again for every row. Each sender the record matches
                     // by UUID, IP and current time is also mapped to it, so one record can sit
                     // under several keys.
                     Sender[] currentPlayers = db.getPlayerList().getAll();
                     Collection matching = new ArrayList<>();
                     for (Sender it : currentPlayers) {
                        if (record.matches(it.getUuid(), it.getIp(), db.getCurrentTime())) {
                           matching.add(it);
                        }
                     }

                     List matchingPlayers = (List)matching;
                     for (Sender matchingPlayer : (Iterable<Sender>)matchingPlayers) {
                        Intrinsics.checkNotNullExpressionValue(matchingPlayer, UserDataModule.strings[16]);
                        ((Map)loaded).put(matchingPlayer.getKey(), record);
                     }
                  } while (rs.next());
               }
            }

            if (!this.playerCache.equals(loaded)) {
               this.playerCache = loaded;
            }
         }
      }
   }

   // Reloads the cached mutes of the online players (after a history change)
   public final void refresh(@NotNull Database db) throws SQLException {
      this.loadPlayers(db);
   }

   /**
    * The id is normalized before parsing. If it still isn't a valid UUID, the error is logged
    * through DebugLogger and the cache is left unchanged.
    */
   public final void cachePlayer(@NotNull String uuid, @NotNull PunishmentRecord record) {
      try {
         UUID uuidObj = UUID.fromString(InputValidator.normalizeId(uuid));
         ((Map)this.playerCache).put(uuidObj, record);
      } catch (IllegalArgumentException e) {
         DebugLogger.log$default((DebugLogger)this.context.getService(DebugLogger.class), e, 0, 2, null);
      }

   }

   /**
    * uuid must be non-null, or checkNotNull throws. The SyncTask then runs on the calling thread.
    */
   public final void refreshPlayer(@Nullable String name, @Nullable String uuid, @Nullable String ip, @Nullable String server) {
      PluginHost context = this.context;
      Intrinsics.checkNotNull(uuid);
      (new SyncTask(context, name, uuid, ip, server)).run();
   }

   /**
    * Sends nothing unless notifications are enabled and the sender holds the permission from
    * string entry 17. The text comes from buildMessage with a derived level. If that returns null,
    * ACTIVE or INACTIVE is used, depending on whether the record is active.
    */
   public final void showMessage(@NotNull Sender sender, @NotNull PunishmentRecord record, @NotNull Database db, int pointOffset) {
      DebugLogger logger = (DebugLogger)this.context.getService(DebugLogger.class);
      PunishmentHandler handler = (PunishmentHandler)this.context.getService(PunishmentHandler.class);
      if (logger.getConfig().isNotificationsEnabled()) {
         if (sender.hasPermission(UserDataModule.strings[17])) {
            // Mask 4 turns the 0 into -1 inside the bridge, so the level is derived, while
            // pointOffset passes through unchanged.
            CharSequence message = buildMessage$default(this, record, db, 0, pointOffset, 4, null);
            if (message == null) {
               message = (CharSequence)(record.isActive() ? Message.ACTIVE : Message.INACTIVE);
            }

            AbstractTask.sendMessage(sender, (CharSequence)handler.formatWith(record, sender, message, db.getCurrentTime(), db));
         }
      }

   }

   /**
    * Default-argument bridge: bit 8 of mask replaces pointOffset with -1; marker is ignored.
    */
   public static void showMessage(UserDataModule module, Sender sender, PunishmentRecord record, Database db, int pointOffset, int mask, Object marker) {
      if ((mask & 8) != 0) {
         pointOffset = -1;
      }

      module.showMessage(sender, record, db, pointOffset);
   }

   /**
    * Returns null when the record is null or has id -1, when no ladder template is found, or when
    * neither the step nor the template defaults give a message. A level of -1 means derive it.
    * With a track, the level is the floored progress plus pointOffset, so progress 3.4 with offset
    * -1 gives level 2. Without a track, it is db.getLevel plus pointOffset. Any other level is
    * used as given.
    */
   public final CharSequence buildMessage(@NotNull PunishmentRecord record, @NotNull Database db, int level, int pointOffset) {
      DebugLogger logger = (DebugLogger)this.context.getService(DebugLogger.class);
      boolean hasId = record != null && record.getId() != -1;
      if (hasId) {
         PunishmentTemplate template = logger.getTemplateRegistry().findLadder(record);
         if (template != null) {
            TableRecord track = logger.getTemplateRegistry().findTrack(record.getType(), template);
            TemplateStep step;
            if (track != null) {
               String uuid = record.getUuid();
               Intrinsics.checkNotNull(uuid);
               Progress progress = db.getProgress(uuid, record.getIp(), track, template);
               if (level == -1) {
                  double value = ((Number)progress.getValue()).doubleValue();
                  level = (int)Math.floor(value) + pointOffset;
               }

               step = track.getStep(level);
            } else {
               if (level == -1) {
                  String uuid = record.getUuid();
                  Intrinsics.checkNotNull(uuid);
                  level = db.getLevel(template, uuid, record.getIp()) + pointOffset;
               }

               step = template.getStep(level);
            }

            String stepMessage = step.getMessage();
            CharSequence line = stepMessage != null ? (CharSequence)stepMessage : (CharSequence)template.getDefaults().getMessage();
            return line != null ? (CharSequence)this.formatLine(line, template, level) : null;
         }
      }

      return null;
   }

   /**
    * Bit 4 of mask sets level to -1 and bit 8 sets pointOffset to -1; both bits can apply at once.
    */
   public static CharSequence buildMessage$default(UserDataModule module, PunishmentRecord record, Database db, int level, int pointOffset, int mask, Object marker) {
      if ((mask & 4) != 0) {
         level = -1;
      }

      if ((mask & 8) != 0) {
         pointOffset = -1;
      }

      return module.buildMessage(record, db, level, pointOffset);
   }

   /**
    * The first placeholder gets level+1, a one-based number, so level 2 shows as 3. The second
    * placeholder gets the template name.
    */
   public final String formatLine(@NotNull CharSequence line, @NotNull PunishmentTemplate template, int level) {
      String result = Placeholders.replace(Placeholders.replace(line, UserDataModule.strings[18], Integer.valueOf(level + 1)),
            new CharSequence[]{(CharSequence)UserDataModule.strings[19], (CharSequence)template.getName()});
      return result;
   }

   /**
    * Returns null when the host is disabled or nothing is cached for uuid. A cached record is
    * returned only if it still matches uuid, ip and the current time and its server matches. A
    * record that no longer matches is evicted; one that fails only the server check stays cached.
    * Either failure logs a debug line.
    */
   public final PunishmentRecord getCachedPlayer(@NotNull UUID uuid, @Nullable String ip, @Nullable String serverName) {
      DebugLogger logger = (DebugLogger)this.context.getService(DebugLogger.class);
      DatabaseManager manager = (DatabaseManager)this.context.getService(DatabaseManager.class);
      if (!this.context.isEnabled()) {
         return null;
      } else {
         PunishmentRecord record = (PunishmentRecord)this.playerCache.get(uuid);
         if (record != null) {
            if (record.matches(uuid.toString(), ip, manager.getCurrentTime())) {
               ServerMatcher matcher = ServerMatchers.DEFAULT;
               String recordServer = record.getServer();
               // A record without a server falls back to a fixed string entry, and a null
               // serverName falls back to the manager's server name, before ServerMatchers.DEFAULT
               // compares them.
               if (recordServer == null) {
                  recordServer = UserDataModule.strings[20];
               }

               String server = serverName;
               if (server == null) {
                  server = manager.getServerName();
               }

               if (matcher.matches(recordServer, server)) {
                  return record;
               }
            } else {
               this.playerCache.remove(uuid);
            }

            if (logger.isDebug()) {
               logger.debug((Object)(UserDataModule.strings[21] + uuid));
            }
         }

         return null;
      }
   }

   /**
    * Does nothing for a null identifier. The SyncTask is built first but runs only if an online
    * sender in its context has a UUID equal to identifier.
    */
   public final void executeTask(@Nullable String identifier, @Nullable String ip) {
      if (identifier != null) {
         SyncTask task = new SyncTask(this.context, null, identifier, ip, null);
         Sender[] players = task.getContext().getOnlineSenders();
         Sender match = null;

         for (Sender player : players) {
            Intrinsics.checkNotNullExpressionValue(player, UserDataModule.strings[22]);
            if (Intrinsics.areEqual((Object)player.getUuid(), (Object)identifier)) {
               match = player;
               break;
            }
         }

         if (match != null) {
            task.run();
         }

      }
   }

   /**
    * A null record, or one of any type other than MUTE, returns false and leaves the cache alone.
    * Every entry accepted by MatchingEntryFilter is removed. If anything was removed, the player
    * is resynced through executeTask, which acts only when they are online.
    */
   public final boolean removeMatching(@Nullable PunishmentRecord record) throws IOException, SQLException {
      if ((record != null ? record.getType() : null) != PunishmentType.MUTE) {
         return false;
      }
      boolean removed = CollectionHelpers.removeAllMatching((Iterable)this.playerCache.entrySet(), (Filter)(new MatchingEntryFilter(record)));
      if (removed) {
         this.executeTask(record.getUuid(), record.getIp());
      }
      return removed;
   }

   @Override
   public void reload() {
      // Empties the current map in place rather than replacing it as loadPlayers does.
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
