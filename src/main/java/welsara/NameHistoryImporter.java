/*
 * Imports records from an external database in two passes over one JDBC connection. The first
 * query turns each row into a punishment through insertPunishment with every optional parameter
 * defaulted. When importIpBans is set, a second query turns each row into a permanent IP BAN
 * record that importRecord saves unless one already exists. Each statement and result set is
 * closed by Kotlin's closeFinally, which keeps the original error and adds a close failure as
 * suppressed.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class NameHistoryImporter extends BaseDatabaseImporter {
   @Override
   public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean importIpBans) throws IOException, SQLException {
      AutoCloseable statementResource = connection.prepareStatement(strings[0]);
      Throwable statementError = null;

      try {
         PreparedStatement statement = (PreparedStatement)statementResource;
         // execute returns false when the statement produces an update count instead of a result
         // set; the pass then imports nothing.
         if (statement.execute()) {
            ResultSet resultSet = statement.getResultSet();
            AutoCloseable resultResource = resultSet;
            Throwable resultError = null;

            try {
               while (resultSet.next()) {
                  String name = resultSet.getString(strings[2]);
                  String reason = resultSet.getString(strings[3]);
                  String performedBy = resultSet.getString(strings[4]);
                  // Source times are multiplied by 1000, so a value of 1600000000 becomes
                  // 1600000000000. The mask 1984 defaults both UUIDs and the IP to null, uses this
                  // importer's own counter and sets the type to BAN.
                  insertPunishment$default(this, database, name, reason, resultSet.getLong(strings[5]) * 1000L, resultSet.getLong(strings[6]) * 1000L, performedBy, null, null, null, null, null, 1984, null);
               }
            } catch (Throwable error) {
               resultError = error;
               throw error;
            } finally {
               AutoCloseableKt.closeFinally(resultResource, resultError);
            }
         }
      } catch (Throwable error) {
         statementError = error;
         throw error;
      } finally {
         AutoCloseableKt.closeFinally(statementResource, statementError);
      }

      if (importIpBans) {
         // The timestamp is taken once before the loop, so every IP ban from this pass carries the
         // same time.
         long time = database.getCurrentTime();
         AutoCloseable ipStatementResource = connection.prepareStatement(strings[7]);
         Throwable ipStatementError = null;

         try {
            PreparedStatement statement = (PreparedStatement)ipStatementResource;
            if (statement.execute()) {
               ResultSet resultSet = statement.getResultSet();
               AutoCloseable resultResource = resultSet;
               Throwable resultError = null;

               try {
                  while (resultSet.next()) {
                     String name = resultSet.getString(strings[9]);
                     String ip = resultSet.getString(strings[10]);
                     long until = -1L;
                     String performedBy = strings[11];
                     String uuid = this.resolveUuid(name);
                     // Each record is a BAN with the IP flag set, an until of -1, a fixed reason,
                     // performer and scope from the strings table, and no origin.
                     this.importRecord(database, new PunishmentRecord(PunishmentType.BAN, uuid, ip, (CharSequence)strings[12], this.resolveUuid(performedBy), performedBy, strings[13], null, time, until, (byte)0, false, true, false, 0L, 27648, null), this.getImportedCount(), this.getIpBanCount());
                     if (uuid != null) {
                        // The sync runs synchronously on this thread for every row, including rows
                        // that importRecord skipped as existing.
                        new SyncTask(this.getContext(), name, uuid, strings[15]).run();
                     }
                  }
               } catch (Throwable error) {
                  resultError = error;
                  throw error;
               } finally {
                  AutoCloseableKt.closeFinally(resultResource, resultError);
               }
            }
         } catch (Throwable error) {
            ipStatementError = error;
            throw error;
         } finally {
            AutoCloseableKt.closeFinally(ipStatementResource, ipStatementError);
         }
      }
   }

   public NameHistoryImporter(@NotNull PluginHost plugin) {
      // Mask 28 applies the default table prefix, batch size and page delay, so the null and zeros
      // passed here are ignored.
      super(plugin, strings[16], null, 0, 0L, 28, null);
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{Decoder.decode("", -1577197282), Decoder.decode("", -1452336884), Decoder.decode("", -2052985420),
            Decoder.decode("", -184982846),
            Decoder.decode("", 1769724129), Decoder.decode("", -1194093151),
            Decoder.decode("", -367229113),
            Decoder.decode("", -1129436432), Decoder.decode("", -476693218), Decoder.decode("", -1743883123),
            Decoder.decode("", -1674789307),
            Decoder.decode("", 1117542501),
            Decoder.decode("", 995794398), Decoder.decode("", 112615936), Decoder.decode("", 1750991751),
            Decoder.decode("", -988009105), Decoder.decode("", 563839478)};
   }

   static {
      initStrings();
   }
}
