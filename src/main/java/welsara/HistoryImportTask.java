/*
 * Imports bans from another plugin's database tables into this plugin's store. matchesSource
 * accepts whatever the base class accepts, plus any source containing a fixed marker, ignoring
 * case. importData reads a first table of name-based bans, converts second timestamps to
 * milliseconds, saves a record only when its UUID has no existing entry, and runs a SyncTask for
 * each resolved UUID. When importIpBans is true it then reads a second table and hands each
 * address ban to importRecord. Both table names are built from getTablePrefix().
 */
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
   public boolean matchesSource(@NotNull String source) {
      boolean matches = super.matchesSource(source);
      if (!matches) {
         matches = StringsKt.contains(source, queries[0], true);
      }
      return matches;
   }

   @Override
   public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean importIpBans) throws IOException, SQLException {
      PreparedStatement statement = connection.prepareStatement(queries[1] + getTablePrefix() + queries[2]);
      AutoCloseable closeable = statement;
      Throwable statementError = null;
      try {
         // execute() returns true only when the statement yields a result set. A statement that
         // returns an update count skips the row loop but still goes on to the address-ban step.
         if (statement.execute()) {
            Preconditions.checkNotNull((Object) statement, queries[3]);
            ResultSet resultSet = statement.getResultSet();
            AutoCloseable closeable2 = resultSet;
            Throwable resultError = null;
            try {
               while (resultSet.next()) {
                  String name = resultSet.getString(queries[4]);
                  String executorName = resultSet.getString(queries[5]);
                  String reason = resultSet.getString(queries[6]);
                  // Source times are in seconds, so 1000 becomes 1000000 ms, and an end value of 0
                  // stays 0.
                  long time = resultSet.getLong(queries[7]) * 1000;
                  long until = resultSet.getLong(queries[8]) * 1000;
                  // A name that cannot be resolved leaves uuid null; the record is still built.
                  String uuid = resolveUuid(name);
                  PunishmentType type = PunishmentType.BAN;
                  // A row with a null reason fails the whole import, since nothing in this method
                  // catches the check.
                  Preconditions.checkNotNull(reason, queries[9]);
                  PunishmentRecord record = new PunishmentRecord(type, uuid, null, (CharSequence) reason, resolveUuid(executorName), executorName, queries[10], (String) null, time, until, (byte) 0, false, false, false, 0, 31744, null);
                  // A record is saved and counted only when the lookup by UUID finds nothing;
                  // otherwise the name is logged and the row is skipped.
                  if (DatabaseDefaults.findByKey$default(database, uuid, (String) null, (PunishmentType) null, false, false, 30, (Object) null) == null) {
                     database.saveRecord(record);
                     getImportedCount().incrementAndGet();
                  } else {
                     getLogger().warning(queries[11] + name);
                  }
                  // The sync runs inline for every resolved UUID, including rows skipped above.
                  if (uuid != null) {
                     PluginHost context = getContext();
                     Preconditions.checkNotNull(name, queries[12]);
                     new SyncTask(context, name, uuid, queries[13]).run();
                  }
               }
            } catch (Throwable caught) {
               resultError = caught;
               throw caught;
            } finally {
               AutoCloseableKt.closeFinally(closeable2, resultError);
            }

         }

         // Address bans are read only when the caller asks for them, after the first table's
         // result set has been closed.
         if (importIpBans) {
            getLogger().info(queries[14]);
            PreparedStatement statement2 = connection.prepareStatement(queries[15] + getTablePrefix() + queries[16]);
            AutoCloseable closeable3 = statement2;
            Throwable statementError2 = null;
            try {
               if (statement2.execute()) {
                  Preconditions.checkNotNull((Object) statement2, queries[17]);
                  ResultSet resultSet2 = statement2.getResultSet();
                  AutoCloseable closeable4 = resultSet2;
                  Throwable resultError2 = null;
                  try {
                     while (resultSet2.next()) {
                        String ip = resultSet2.getString(queries[18]);
                        String executorName = resultSet2.getString(queries[19]);
                        String reason = resultSet2.getString(queries[20]);
                        long time = resultSet2.getLong(queries[21]) * 1000;
                        long until = resultSet2.getLong(queries[22]) * 1000;

                        // Address bans carry no UUID and put the address in the second identity
                        // field. Counting is left to importRecord, which receives both the
                        // imported and the address-ban counters.
                        importRecord(database, 
                           new PunishmentRecord(PunishmentType.BAN, null, ip, (CharSequence) reason, resolveUuid(executorName), executorName, queries[23], null, time, until, (byte) 0, false, true, false, 0, 27648, null), getImportedCount(), getIpBanCount());
                     }
                  } catch (Throwable caught) {
                     resultError2 = caught;
                     throw caught;
                  } finally {
                     AutoCloseableKt.closeFinally(closeable4, resultError2);
                  }

               }
            } catch (Throwable caught) {
               statementError2 = caught;
               throw caught;
            } finally {
               AutoCloseableKt.closeFinally(closeable3, statementError2);
            }

         }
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

   /**
    * Filled once by the static initializer. Each index is a fixed piece used by the methods above.
    */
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
