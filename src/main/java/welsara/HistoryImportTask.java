package welsara;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.StringsKt;


import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class HistoryImportTask
   extends BaseDatabaseImporter {
   @Override
   public boolean matchesPrefix(@NotNull String tablePrefix) {
      boolean matches = super.matchesPrefix(tablePrefix);
      if (!matches) {
         matches = StringsKt.contains(tablePrefix, queries[0], true);
      }
      return matches;
   }

   @Override
   public void importData(@NotNull String fileName, @NotNull Connection connection, @NotNull Database database, boolean updateMode) throws IOException, SQLException {
      PreparedStatement statement = connection.prepareStatement(queries[1] + getTableName() + queries[2]);
      AutoCloseable closeable = statement;
      Throwable statementError = (Throwable) null;
      try {
         PreparedStatement preparedStatement = (PreparedStatement) closeable;
         int i = 0;
         if (statement.execute()) {
            Preconditions.checkNotNull((Object) statement, queries[3]);
            ResultSet resultSet = statement.getResultSet();
            AutoCloseable closeable2 = resultSet;
            Throwable resultError = (Throwable) null;
            try {
               ResultSet resultSet2 = (ResultSet) closeable2;
               int i2 = 0;
               while (resultSet.next()) {
                  String ip = resultSet.getString(queries[4]);
                  String uuid = resultSet.getString(queries[5]);
                  String reason = resultSet.getString(queries[6]);
                  long binTs = resultSet.getLong(queries[7]) * 1000;
                  long unixTs = resultSet.getLong(queries[8]) * 1000;
                  String ipUUID = resolveUuid(ip);
                  PunishmentType type = PunishmentType.BAN;
                  Preconditions.checkNotNull(reason, queries[9]);
                  PunishmentRecord record = new PunishmentRecord(type, ipUUID, null, (CharSequence) reason, resolveUuid(uuid), uuid, queries[10], (String) null, binTs, unixTs, (byte) 0, false, false, false, 0, 31744, null);
                  if (DatabaseDefaults.findByKey$default(database, ipUUID, (String) null, (PunishmentType) null, false, false, 30, (Object) null) == null) {
                     database.saveRecord(record);
                     getImportedCount().incrementAndGet();
                  } else {
                     getLogger2().warning(queries[11] + ip);
                  }
                  if (ipUUID != null) {
                     PluginHost context = getContext();
                     Preconditions.checkNotNull(ip, queries[12]);
                     new SyncTask(context, ip, ipUUID, queries[13]).run();
                  }
               }
               Unit sentinel = Unit.INSTANCE;
            } catch (Throwable caught) {
               resultError = caught;
               throw caught;
            } finally {
               AutoCloseableKt.closeFinally(closeable2, resultError);
            }

         }

         if (updateMode) {
            getLogger2().info(queries[14]);
            PreparedStatement statement2 = connection.prepareStatement(queries[15] + getTableName() + queries[16]);
            AutoCloseable closeable3 = statement2;
            Throwable statementError2 = (Throwable) null;
            try {
               PreparedStatement preparedStatement2 = (PreparedStatement) closeable3;
               int i2 = 0;
               if (statement2.execute()) {
                  Preconditions.checkNotNull((Object) statement2, queries[17]);
                  ResultSet resultSet2 = statement2.getResultSet();
                  AutoCloseable closeable4 = resultSet2;
                  Throwable resultError2 = (Throwable) null;
                  try {
                     ResultSet resultSet3 = (ResultSet) closeable4;
                     int i3 = 0;
                     while (resultSet2.next()) {
                        String binTs = resultSet2.getString(queries[18]);
                        String uuid = resultSet2.getString(queries[19]);
                        String reason = resultSet2.getString(queries[20]);
                        long binTs2 = resultSet2.getLong(queries[21]) * 1000;
                        long unixTs = resultSet2.getLong(queries[22]) * 1000;

                        importRecord(database, 
                           new PunishmentRecord(PunishmentType.BAN, null, binTs, (CharSequence) reason, resolveUuid(uuid), uuid, queries[23], null, binTs2, unixTs, (byte) 0, false, true, false, 0, 27648, null), getImportedCount(), getSkippedCount());
                     }
                     Unit sentinel2 = Unit.INSTANCE;
                  } catch (Throwable caught) {
                     resultError2 = caught;
                     throw caught;
                  } finally {
                     AutoCloseableKt.closeFinally(closeable4, resultError2);
                  }

               }
               Unit sentinel2 = Unit.INSTANCE;
            } catch (Throwable caught) {
               statementError2 = caught;
               throw caught;
            } finally {
               AutoCloseableKt.closeFinally(closeable3, statementError2);
            }

         }
         Unit sentinel = Unit.INSTANCE;
      } catch (Throwable caught) {
         statementError = caught;
         throw caught;
      } finally {
         AutoCloseableKt.closeFinally(closeable, statementError);
      }
   }

   public HistoryImportTask(@NotNull PluginHost context) {
      super(context, queries[24], queries[25], 0, 0L, 24, null);
   }

   private static String[] queries;

   static {
      decodeQueries();
   }

   private static final void decodeQueries() {
      queries = new String[] {
         StringDecoder.decode("", 698851422),
         StringDecoder.decode("", -1667825354),
         StringDecoder.decode("", -3229370),
         StringDecoder.decode("", -770175528),
         StringDecoder.decode("", 1046032254),
         StringDecoder.decode("", -909986096),
         StringDecoder.decode("", 821231817),
         StringDecoder.decode("", 688973916),
         StringDecoder.decode("", 1306850851),
         StringDecoder.decode("", 1037670665),
         StringDecoder.decode("", 1616180839),
         StringDecoder.decode("", 1740882432),
         StringDecoder.decode("", -1968108505),
         StringDecoder.decode("", 903380395),
         StringDecoder.decode("", 233499883),
         StringDecoder.decode("", 613217120),
         StringDecoder.decode("", -341777370),
         StringDecoder.decode("", 2101701598),
         StringDecoder.decode("", -518040662),
         StringDecoder.decode("", 789805657),
         StringDecoder.decode("", 237134061),
         StringDecoder.decode("", 397729259),
         StringDecoder.decode("", -537607442),
         StringDecoder.decode("", -1047917027),
         StringDecoder.decode("", 1964915631),
         StringDecoder.decode("", 1566506760)
      };
   }
}
