package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// SQL database backend: builds the table definition SQL, runs the table setup and statement
// batches, and forwards the database query methods to PunishmentCache.
public class SqlDatabase implements Database {
   private final UserDataModule cache;
   private final PunishmentHandler dialect;
   private final DebugLogger logger;
   private final PluginHost plugin;
   private final Connection connection;
   private static final Task defaultCondition;
   protected static final int DEFAULT_LIMIT;
   protected static final int BATCH_SIZE;
   private static int counter;
   private static String[] encodedStrings;

   /**
    * Builds the create-table SQL for one table from 18 positional column definitions. Table.a
    * keeps the default text in altTemplateString, and only Table.b swaps the template placed in
    * columns[16].
    */
   public final CharSequence buildTableSql(@NotNull Table table, @NotNull CacheListener listener) {
      String altTemplateString = encodedStrings[344];
      String template = encodedStrings[345];
      if (table == Table.b) {
         template = encodedStrings[346] + encodedStrings[348] + encodedStrings[347];
      }

      // Every other table gets a three-part definition. The collation from listener.a().d() is
      // added only when DatabaseManager.c.b accepts the type name. Otherwise the same piece is
      // built without it.
      if (table != Table.a) {
         StringBuilder builder = new StringBuilder();
         String collation = listener.a().d();
         builder.append(DatabaseManager.c.b(listener.a().a())
               ? encodedStrings[349] + encodedStrings[351] + 36 + ')' + collation + encodedStrings[350]
               : encodedStrings[349] + encodedStrings[352] + 36 + ')' + encodedStrings[350]).append(encodedStrings[353]);
         collation = listener.a().d();
         builder.append(DatabaseManager.c.b(listener.a().a())
               ? encodedStrings[354] + encodedStrings[356] + 128 + ')' + collation + encodedStrings[355]
               : encodedStrings[354] + encodedStrings[357] + 128 + ')' + encodedStrings[355]).append(encodedStrings[358]);
         collation = listener.a().d();
         builder.append(DatabaseManager.c.b(listener.a().a())
               ? encodedStrings[359] + encodedStrings[361] + 2048 + ')' + collation + encodedStrings[360]
               : encodedStrings[359] + encodedStrings[362] + 2048 + ')' + encodedStrings[360]).append(encodedStrings[363]);
         altTemplateString = builder.append(encodedStrings[364] + encodedStrings[366] + encodedStrings[365]).toString();
      }

      String[] columns = new String[18];
      String typeName = listener.a().a();
      String first;
      // A string switch: the hash only picks a candidate and equals decides. A different name with
      // the same hash falls through to the default.
      switch (typeName.hashCode()) {
         case -894935028:
            if (typeName.equals(encodedStrings[368])) {
               first = encodedStrings[367] + encodedStrings[369];
               break;
            }
         default:
            first = encodedStrings[367] + encodedStrings[370];
            break;
      }

      columns[0] = first;
      // Each sized column follows one pattern: prefix, type part, size, ')', optional collation,
      // suffix. For size 36 with collation "X", that gives prefix + part + "36)X" + suffix.
      columns[1] = DatabaseManager.c.b(listener.a().a())
            ? encodedStrings[371] + encodedStrings[374] + 36 + ')' + encodedStrings[372] + encodedStrings[373]
            : encodedStrings[371] + encodedStrings[375] + 36 + ')' + encodedStrings[373];
      columns[2] = DatabaseManager.c.b(listener.a().a())
            ? encodedStrings[376] + encodedStrings[379] + 45 + ')' + encodedStrings[377] + encodedStrings[378]
            : encodedStrings[376] + encodedStrings[380] + 45 + ')' + encodedStrings[378];
      String collation = listener.a().d();
      columns[3] = DatabaseManager.c.b(listener.a().a())
            ? encodedStrings[381] + encodedStrings[383] + 2048 + ')' + collation + encodedStrings[382]
            : encodedStrings[381] + encodedStrings[384] + 2048 + ')' + encodedStrings[382];
      collation = listener.a().d();
      String suffix = encodedStrings[386] + encodedStrings[387];
      columns[4] = DatabaseManager.c.b(listener.a().a())
            ? encodedStrings[385] + encodedStrings[388] + 36 + ')' + collation + suffix
            : encodedStrings[385] + encodedStrings[389] + 36 + ')' + suffix;
      collation = listener.a().d();
      columns[5] = DatabaseManager.c.b(listener.a().a())
            ? encodedStrings[390] + encodedStrings[392] + 128 + ')' + collation + encodedStrings[391]
            : encodedStrings[390] + encodedStrings[393] + 128 + ')' + encodedStrings[391];
      // Reuses the text chosen above, so column 6 is the default text for Table.a and the built
      // definition for every other table.
      columns[6] = altTemplateString;
      columns[7] = encodedStrings[394] + encodedStrings[395];
      columns[8] = encodedStrings[396] + encodedStrings[397];

      // Shared tail for column 9, built from the byte value -1.
      String defaultSuffix = encodedStrings[399] + ByteHelper.c((byte) -1);
      String columnType = listener.a().a();
      boolean typeMatches;
      // Only two exact type names set typeMatches. Any other name, or a hash match with different
      // text, gives false.
      switch (columnType.hashCode()) {
         case 3274:
            typeMatches = columnType.equals(encodedStrings[400]);
            break;
         case 106616951:
            typeMatches = columnType.equals(encodedStrings[401]);
            break;
         default:
            typeMatches = false;
            break;
      }

      // On a match the definition is fixed text. Otherwise it embeds listener.a().e().
      columns[9] = typeMatches
            ? encodedStrings[398] + encodedStrings[402] + defaultSuffix
            : encodedStrings[398] + encodedStrings[403] + listener.a().e() + encodedStrings[404] + defaultSuffix;
      collation = listener.a().d();
      columns[10] = DatabaseManager.c.b(listener.a().a())
            ? encodedStrings[405] + encodedStrings[407] + 32 + ')' + collation + encodedStrings[406]
            : encodedStrings[405] + encodedStrings[408] + 32 + ')' + encodedStrings[406];
      collation = listener.a().d();
      columns[11] = DatabaseManager.c.b(listener.a().a())
            ? encodedStrings[409] + encodedStrings[411] + 32 + ')' + collation + encodedStrings[410]
            : encodedStrings[409] + encodedStrings[412] + 32 + ')' + encodedStrings[410];
      columns[12] = encodedStrings[413] + encodedStrings[415] + encodedStrings[414];
      columns[13] = encodedStrings[416] + encodedStrings[418] + encodedStrings[417];
      columns[14] = encodedStrings[419] + encodedStrings[421] + encodedStrings[420];
      columns[15] = encodedStrings[422] + encodedStrings[424] + encodedStrings[423];
      columns[16] = template;
      columns[17] = encodedStrings[426] + encodedStrings[425] + ')';
      return MessageTemplate.d(listener.a(table, columns));
   }

   private final void executeStatements(StatementBatch batch) throws SQLException {
      AutoCloseable closeable = (AutoCloseable) createStatement();
      Throwable failure = null;

      try {
         Statement statement = (Statement) closeable;
         // batch.b() picks the per-statement path. Otherwise everything goes through one JDBC
         // batch.
         if (batch.b()) {
            // Run one by one so a failing statement is logged without stopping the rest
            for (MessageTemplate query : (Iterable<MessageTemplate>) batch.a()) {
               String sql = query.c();
               try {
                  statement.execute(MessageTemplate.d(sql).toString());
               } catch (SQLException e) {
                  DebugLogger.a(batch.e(), e, 0, 2, null);
               }
            }
         } else {
            // On this path an SQLException from executeBatch reaches the caller instead of being
            // logged.
            for (CharSequence sql : (Iterable<CharSequence>) batch.a()) {
               statement.addBatch(sql.toString());
            }

            // executeBatch is skipped when nothing was queued.
            if (!((Collection) batch.a()).isEmpty()) {
               statement.executeBatch();
            }
         }
      } catch (Throwable e) {
         failure = e;
         throw e;
      } finally {
         // Runs on success and on throw. The pending failure is handed over together with the
         // resource.
         CloseHelper.closeQuietly(closeable, failure);
      }
   }

   public final void initializeDatabase(@NotNull Database database, boolean newDatabase, @NotNull DebugLogger debugLogger, @NotNull CacheListener listener) {
      try {
         StatementBatch statements = new StatementBatch(plugin, database, newDatabase, null, 8, null);

         // Read the stored schema version, falling back to the current one
         int version;
         // Reads the first column of the first row. A missing row, a null value or a failing
         // getString all fall back to VersionProvider.b().
         try {
            Table versionTable = Table.d;
            CharSequence versionColumn = (CharSequence) encodedStrings[524];
            ResultSet set = QueryRunner2.c(database.a(MessageTemplate.d(MessageTemplate.a(MessageTemplate.f(new StringBuilder()
                  .append(encodedStrings[525]).append(versionColumn).append(encodedStrings[526]).append(versionTable).toString()),
                  (Number) Integer.valueOf(1)))));
            String value;
            if (set.next()) {
               String string;
               try {
                  string = set.getString(1);
               } catch (SQLException e) {
                  string = null;
               }

               value = string;
            } else {
               value = null;
            }

            if (value == null) {
               value = VersionProvider.b();
            }

            // A value that is not numeric throws NumberFormatException. The outer catch rethrows
            // it unchecked.
            version = Integer.parseInt(value);
         } catch (SQLException e) {
            DebugLogger.a(debugLogger, e, 0, 2, null);
            // A failed query yields 0, which later satisfies version <= 680.
            version = 0;
         }

         // Logs the stored and the current version only when debug output is on.
         if (debugLogger.g()) {
            debugLogger.a((Object) (encodedStrings[527] + version + encodedStrings[528] + VersionProvider.b()));
         }

         AutoCloseable closeable = (AutoCloseable) createStatement();
         Throwable failure = null;

         try {
            Statement statement = (Statement) closeable;
            fixColumnNames(statement);
            // Compares the configured driver name with a fixed value. The result feeds both column
            // checks below.
            boolean driverMatches = Intrinsics.areEqual((Object) debugLogger.k().al(), (Object) encodedStrings[529]);
            boolean isTableInfo = database.b(Table.i);
            boolean isPlayers = database.b(Table.f);
            boolean isBans = database.b(Table.b);
            boolean isInfoTable = database.a(Table.i, encodedStrings[530], driverMatches);
            boolean isBanTable = database.a(Table.b, encodedStrings[531], driverMatches);
            // Runs only when the players table is absent while the info table exists and passes
            // its column check. Tables f and b are created first because the rows read next are
            // written into them.
            if (!isPlayers && isTableInfo && isInfoTable) {
               statement.execute(buildTableSql(Table.f, listener).toString());
               statement.execute(buildTableSql(Table.b, listener).toString());

               String tableName = MessageTemplate.f(encodedStrings[532] + Table.i);
               CharSequence column = (CharSequence) encodedStrings[533];
               // Refuses to build a query from an empty table name or column.
               for (CharSequence part : new CharSequence[]{tableName, column}) {
                  if (part.length() <= 0) {
                     throw new IllegalArgumentException(encodedStrings[534]);
                  }
               }

               MessageTemplate query = MessageTemplate.d(MessageTemplate.f(new StringBuilder()
                     .append(MessageTemplate.b(tableName)).append(encodedStrings[535]).append(column).toString()));
               AutoCloseable resultCloseable = (AutoCloseable) statement.executeQuery(query.toString());
               Throwable resultFailure = null;

               try {
                  ResultSet set = (ResultSet) resultCloseable;
                  // A null result or an empty result skips the loop, so nothing is copied.
                  if (set != null && set.next()) {
                     do {
                        // The stored integer indexes PunishmentType.e() directly, so it must lie
                        // within that array.
                        database.c(database.b(set, PunishmentType.e()[set.getInt(encodedStrings[536])]));
                     } while (set.next());
                  }
               } catch (Throwable e) {
                  resultFailure = e;
                  throw e;
               } finally {
                  CloseHelper.closeQuietly(resultCloseable, resultFailure);
               }

               // The update runs only after every row has been copied.
               String updateTable = MessageTemplate.f(encodedStrings[537] + Table.i);
               CharSequence updateColumn = (CharSequence) encodedStrings[538];
               for (CharSequence part : new CharSequence[]{updateTable, updateColumn}) {
                  if (part.length() <= 0) {
                     throw new IllegalArgumentException(encodedStrings[539]);
                  }
               }

               MessageTemplate update = MessageTemplate.d(MessageTemplate.f(new StringBuilder()
                     .append(MessageTemplate.b(updateTable)).append(encodedStrings[540]).append(updateColumn).toString()));
               statement.executeUpdate(update.toString());
            }

            // All remaining setup is skipped when the driver name equals this value.
            if (!Intrinsics.areEqual((Object) debugLogger.k().al(), (Object) encodedStrings[541])) {
               CacheListener tableInfo = getTableInfo();
               // Runs whenever the info table passes its column check, whether or not the copy
               // above ran.
               if (isInfoTable) {
                  MessageTemplate query = MessageTemplate.d(MessageTemplate.i(MessageTemplate.f(encodedStrings[542] + Table.i), (CharSequence) encodedStrings[543]));
                  statement.execute(query.toString());
               }

               // Alters the bans table only when it exists but fails the column check. The update
               // then fills the changed column.
               if (isBans && !isBanTable) {
                  MessageTemplate query = MessageTemplate.d(MessageTemplate.j(MessageTemplate.f(encodedStrings[544] + Table.b), (CharSequence) encodedStrings[545]));
                  statement.execute(query.toString());
                  MessageTemplate update = MessageTemplate.d(MessageTemplate.h(MessageTemplate.f(encodedStrings[546] + Table.b), (CharSequence) encodedStrings[547]));
                  statement.executeUpdate(update.toString());
               }

               // Statements are queued only for a new database or when the info table exists.
               if (newDatabase || isTableInfo) {
                  for (Table current : Table.b()) {
                     if (current.d()) {
                        statements.a(current);
                        // Table.a receives only the four tableInfo-based pairs. Every other table
                        // also gets the four constant formatters.
                        if (current != Table.a) {
                           statements.a(Pairs.pair(encodedStrings[548], ConstantFormatterAlt.c));
                           statements.a(Pairs.pair(encodedStrings[549], StaticValueFormatter.c));
                           statements.a(Pairs.pair(encodedStrings[550], ConstantFormatter.d));
                           statements.a(Pairs.pair(encodedStrings[551], UnknownFormatter.d));
                        }

                        statements.a(Pairs.pair(encodedStrings[552], new ServerNameFormatter(tableInfo)));
                        statements.a(Pairs.pair(encodedStrings[553], new CommandBuilder(tableInfo)));
                        statements.a(Pairs.pair(encodedStrings[554], new TimeFormatter(tableInfo)));
                        statements.a(Pairs.pair(encodedStrings[555], new DualHashLambda(tableInfo)));
                     }

                     if (current != Table.k && DatabaseManager.c.b(debugLogger.k().al()) && version <= 680) {
                        MessageTemplate.l(MessageTemplate.f(encodedStrings[556] + current), (CharSequence) tableInfo.a().d());
                     }
                  }

                  // Nothing is logged or executed when no table queued a statement.
                  if (!((Collection) statements).isEmpty()) {
                     plugin.getLogger().info(encodedStrings[557]);
                     executeStatements(statements);
                     plugin.getLogger().info(encodedStrings[558]);
                  }
               }
            }
         } catch (Throwable e) {
            failure = e;
            throw e;
         } finally {
            CloseHelper.closeQuietly(closeable, failure);
         }
      } catch (Throwable thrown) {
         // Every throwable, checked ones included, leaves this method through rethrowUnchecked.
         // The throw keeps the compiler aware that the method ends here.
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final PluginHost d() {
      return plugin;
   }

   /**
    * Looks up the three modules from the plugin once, at construction.
    */
   public SqlDatabase(@NotNull PluginHost plugin, @NotNull Connection connection) {
      this.plugin = plugin;
      this.connection = connection;
      cache = (UserDataModule) this.plugin.a(UserDataModule.class);
      dialect = (PunishmentHandler) this.plugin.a(PunishmentHandler.class);
      logger = (DebugLogger) this.plugin.a(DebugLogger.class);
   }

   /**
    * This and the following overrides forward to PunishmentCache, passing this instance first.
    */
   @Override
   public List a(@NotNull PunishmentRecord2 name, @NotNull PunishmentType type, @NotNull String ip, boolean silentUser, int exclude) throws IOException, SQLException {
      return PunishmentCache.a(this, name, type, ip, silentUser, exclude);
   }

   @Override
   public List a(@NotNull PunishmentRecord record, int exclude) throws IOException, SQLException {
      return PunishmentCache.a(this, record, exclude);
   }

   @Override
   public List a(@NotNull CommandSender2 sender, @NotNull PunishmentType type, boolean uuid, int mode) throws IOException, SQLException {
      return PunishmentCache.a(this, sender, type, uuid, mode);
   }

   @Override
   public boolean e() {
      return PunishmentCache.b(this);
   }

   @Override
   public DatabaseManager a() {
      return PunishmentCache.a(this);
   }

   @Override
   public List a(@NotNull ResultSet uuid, @NotNull PunishmentType type) {
      return PunishmentCache.a(this, uuid, type);
   }

   @Override
   public String a(@NotNull CommandSender2 name) {
      return PunishmentCache.a(this, name);
   }

   @Override
   public String a(@NotNull String sender, @NotNull CommandSender2 silentUser) {
      return PunishmentCache.a(this, sender, silentUser);
   }

   @Override
   public String a(@NotNull String ip, @Nullable String banCountry, @Nullable String muteCountry) {
      return PunishmentCache.a(this, ip, banCountry, muteCountry);
   }

   @Override
   public CharSequence b(@NotNull CharSequence replacement) {
      return PunishmentCache.a(this, replacement);
   }

   @Override
   public CharSequence a(@NotNull CharSequence silentUser, @Nullable PunishmentRecord2 name) {
      return PunishmentCache.a(this, silentUser, name);
   }

   @Override
   public CharSequence a(@NotNull CharSequence message, @Nullable CommandSender2 silentUser) {
      return PunishmentCache.a(this, message, silentUser);
   }

   @Override
   public CharSequence a(@NotNull CharSequence sender, @NotNull PunishmentData punishment) {
      return PunishmentCache.a(this, sender, punishment);
   }

   @Override
   public CharSequence a(@NotNull CharSequence sender, @Nullable PunishmentRecord silentUser) {
      return PunishmentCache.a(this, sender, silentUser);
   }

   @Override
   public CharSequence a(@NotNull CharSequence format, @Nullable PunishmentRecord name, @Nullable PunishmentRecord2 player) {
      return PunishmentCache.a(this, format, name, player);
   }

   @Override
   public CharSequence a(@NotNull CharSequence point, @Nullable CharSequence reason, @Nullable CharSequence includeDuration, @Nullable String expiryEpoch, @Nullable String complete, @Nullable String dateFormat) {
      return PunishmentCache.a(this, point, reason, includeDuration, expiryEpoch, complete, dateFormat);
   }

   @Override
   public boolean a(@NotNull PunishmentRecord id, @NotNull CommandSender2 executor) {
      return PunishmentCache.a(this, id, executor);
   }

   @Override
   public boolean b(@NotNull PunishmentRecord id) {
      return PunishmentCache.a(this, id);
   }

   public static final Task getHelper() {
      return defaultCondition;
   }

   public static final int getCounter() {
      return counter;
   }

   /**
    * The counter is static, so every instance reads and writes the same value.
    */
   public static final void setCounter(int counter) {
      SqlDatabase.counter = counter;
   }
}
