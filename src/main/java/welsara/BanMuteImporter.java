/*
 * Copies bans and mutes from an external database into this plugin's store. importData handles the
 * ban table and then the mute table through importByType, which builds one query suffix from the
 * table name. It runs two queries through runImportQuery, the first with isBanTable set and the
 * second without. runImportQuery turns each row's target into a UUID when it can and saves the row
 * as a PunishmentRecord unless the duplicate-ban check rejects it. It then runs a SyncTask for
 * every row whose UUID resolved.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class BanMuteImporter
   extends BaseDatabaseImporter {
   @Override
   public void importData(@NotNull String fileName, @NotNull Connection connection, @NotNull Database database, boolean updateMode) {
      // Bans run before mutes. importByType logs and swallows its own exceptions, so a failed ban
      // pass does not stop the mute pass.
      importByType(queries[0], PunishmentType.BAN, connection, database);
      importByType(queries[1], PunishmentType.MUTE, connection, database);
   }

   private final void importByType(String tableName, PunishmentType punishmentType, Connection connection, Database database) {
      try {
         String lowerTableName = tableName.toLowerCase(Locale.ENGLISH);
         String querySuffix = queries[2] + lowerTableName + queries[3] + tableName + queries[4] + lowerTableName + queries[5] + queries[6] + tableName + queries[7] + lowerTableName + queries[8] + tableName + queries[9] + lowerTableName + '\'';
         runImportQuery(connection, queries[10] + querySuffix, tableName, database, punishmentType, true);
         runImportQuery(connection, queries[11] + querySuffix, tableName, database, punishmentType, false);
      } catch (Exception exception) {
         getDatabaseManager().logError(exception);
      }
   }

   private final void runImportQuery(Connection connection, String query, String tableName, Database database, PunishmentType punishmentType, boolean isBanTable) throws IOException, SQLException {
      PreparedStatement statement = connection.prepareStatement(query);
      AutoCloseable closeable = statement;
      Throwable statementError = null;
      // closeFinally closes the statement, and the result set below, even when the loop throws,
      // and adds any close failure to the original exception as suppressed.
      try {
         ResultSet resultSet = statement.executeQuery();
         AutoCloseable resultCloseable = resultSet;
         Throwable resultError = null;
         try {
            while (resultSet.next()) {
               String targetName = resultSet.getString(queries[12]);
               String uuid = InputValidator.INSTANCE.normalizeNullable(resultSet.getString(queries[13]));
               String ip = resultSet.getString(queries[14]);
               String name = resultSet.getString(queries[15]);
               String uuidForCheck = resultSet.getString(queries[16]);
               Preconditions.checkNotNull(uuidForCheck, queries[17]);
               String lowerSource = uuidForCheck;
               if (lowerSource == null) {
                  throw new NullPointerException(queries[18]);
               }
               String lowered = lowerSource.toLowerCase(Locale.ENGLISH);
               String originalTarget = null;
               // The match is case-sensitive against lower-cased column text, while the table name
               // appended to the marker keeps its own case.
               boolean importTargetAsUUID = StringsKt.contains((CharSequence) lowered, (CharSequence) (queries[19] + tableName), false);
               // An address found in the UUID column also switches the row to this path, with a
               // warning.
               if (InputValidator.INSTANCE.isIpAddress(uuid) && !importTargetAsUUID) {
                  getLogger().warning(queries[20] + uuidForCheck + '!');
                  importTargetAsUUID = true;
               }
               // In that path the column's original value is kept as originalTarget, and the UUID
               // is looked up from the target name instead.
               if (importTargetAsUUID) {
                  originalTarget = uuid;
                  uuid = resolveUuid(targetName);
               }
               // A value that is still not a UUID gets one more lookup as if it were a name. If
               // that fails too, uuid becomes null and the row is saved without one.
               if (!InputValidator.isUuid(uuid)) {
                  getLogger().warning(queries[21] + uuid + queries[22] + uuidForCheck + '!');
                  uuid = resolveUuid(uuid);
               }
               if (!InputValidator.isUuid(uuid)) {
                  getLogger().warning(queries[23] + uuidForCheck + queries[24] + uuid);
                  uuid = null;
               }
               long ct = resultSet.getLong(queries[25]);
               long end = resultSet.getLong(queries[26]);
               // Negative end times are clamped, so -1 becomes 0. Zero and positive values pass
               // unchanged.
               long endOrZero = Math.max(end, 0L);
               String serverName = getDebugLogger().getConfig().getServerName();
               String ipFormat = getDebugLogger().getConfig().getServerScope();
               String serverScope = ServerScopeResolver.INSTANCE.resolve(ipFormat, serverName, getContext().getConsole());
               // Only the pass with isBanTable set looks for an existing ban on the same UUID.
               // Such rows are logged and not saved, while rows from the other pass are saved
               // without this check.
               if (isBanTable && database.findByKey(uuid, (String) null, PunishmentType.BAN, true, false) != null) {
                  getLogger().warning(queries[28] + tableName + queries[29] + uuid);
               } else {
                  Preconditions.checkNotNull(name, queries[27]);
                  database.saveRecord(new PunishmentRecord(punishmentType, uuid, originalTarget, (CharSequence) name, resolveUuid(ip), ip, serverScope, serverName, ct, endOrZero, (byte) 0, false, importTargetAsUUID, isBanTable, 0L, 19456, null));
                  // Only bans raise the imported counter; mutes are saved but not counted.
                  if (punishmentType == PunishmentType.BAN) {
                     getImportedCount().incrementAndGet();
                  }
               }
               // The sync runs inline on this thread for every resolved UUID, including rows
               // skipped as existing bans. The not-null check on targetName can throw here and end
               // the import.
               if (uuid != null) {
                  PluginHost context = getContext();
                  Preconditions.checkNotNull(targetName, queries[30]);
                  new SyncTask(context, targetName, uuid, originalTarget).run();
               }
            }
         } catch (Throwable caught) {
            resultError = caught;
            throw caught;
         } finally {
            AutoCloseableKt.closeFinally(resultCloseable, resultError);
         }

      } catch (Throwable caught) {
         statementError = caught;
         throw caught;
      } finally {
         AutoCloseableKt.closeFinally(closeable, statementError);
      }

   }

   public BanMuteImporter(@NotNull PluginHost context) {
      super(context, queries[31], null, 0, 0L, 28, null);
   }

   private static String[] queries;

   static {
      decodeQueries();
   }

   private static final void decodeQueries() {
      queries = new String[] {
         StringDecoder.decode("", -663296246),
         StringDecoder.decode("", 323671991),
         StringDecoder.decode("", -1436293772),
         StringDecoder.decode("", -118466618),
         StringDecoder.decode("", -1391697642),
         StringDecoder.decode("", -1224987502),
         StringDecoder.decode("", -996840361),
         StringDecoder.decode("", 1587486592),
         StringDecoder.decode("", 901588021),
         StringDecoder.decode("", 1940195758),
         StringDecoder.decode("", -17526447),
         StringDecoder.decode("", -42459697),
         StringDecoder.decode("", -853254962),
         StringDecoder.decode("", -1506814824),
         StringDecoder.decode("", 1655756350),
         StringDecoder.decode("", 2038726581),
         StringDecoder.decode("", 1749105276),
         StringDecoder.decode("", -405009581),
         StringDecoder.decode("", 47517622),
         StringDecoder.decode("", 1930168346),
         StringDecoder.decode("", -229556073),
         StringDecoder.decode("", 218835760),
         StringDecoder.decode("", 2091461581),
         StringDecoder.decode("", 1483042593),
         StringDecoder.decode("", -435878441),
         StringDecoder.decode("", -1950732985),
         StringDecoder.decode("", -1510173764),
         StringDecoder.decode("", -884443079),
         StringDecoder.decode("", -1507192496),
         StringDecoder.decode("", -2062908189),
         StringDecoder.decode("", 1310205466),
         StringDecoder.decode("", -545349641)
      };
   }
}
