/*
 * Copies punishment history from a source JDBC connection into this plugin's database. For each
 * row of one query over the prefixed source table, a second query looks up the player name by an
 * integer id taken from that row. If a name is found, the row's reason and two dates are inserted
 * as a punishment; the dates are parsed by the punishment handler with the configured locale.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class HistoryImporter extends BaseDatabaseImporter {
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean importIpBans) throws IOException, SQLException {
      // The table prefix from the importer's settings is spliced between two fixed parts of the
      // query.
      PreparedStatement statement = connection.prepareStatement(strings[0] + this.getTablePrefix() + strings[1]);
      Throwable statementError = null;

      try {
         // execute() returns false when the statement yields no result set, and then nothing is
         // imported.
         if (statement.execute()) {
            ResultSet punishments = statement.getResultSet();
            Throwable punishmentsError = null;

            try {
               while(punishments.next()) {
                  // A fresh lookup statement is prepared for each row and closed before the next
                  // one, so at most one is open at a time.
                  PreparedStatement nameQuery = connection.prepareStatement(strings[3] + this.getTablePrefix() + strings[4]);
                  Throwable nameQueryError = null;

                  try {
                     nameQuery.setInt(1, punishments.getInt(strings[5]));
                     nameQuery.execute();
                     ResultSet nameResult = nameQuery.getResultSet();
                     // getResultSet may return null, and rows whose id has no match are skipped
                     // silently; only the first matching name is used.
                     if (nameResult != null && nameResult.next()) {
                        String playerName = nameResult.getString(strings[7]);
                        String reason = punishments.getString(strings[8]);
                        PunishmentHandler handler = this.getPunishmentHandler();
                        // Both dates become epoch milliseconds through getTime before insertion;
                        // the trailing nulls and the int mask leave the remaining arguments at the
                        // method's defaults.
                        BaseDatabaseImporter.insertPunishment$default(this, database, playerName, reason, handler.readDate(punishments, strings[10], false, this.getDebugLogger().getConfig().getLocale()).getTime(), this.getPunishmentHandler().readDate(punishments, strings[11], false, this.getDebugLogger().getConfig().getLocale()).getTime(), null, null, null, null, null, null, 1984, null);
                     }
                  } catch (Throwable e) {
                     nameQueryError = e;
                     throw e;
                  } finally {
                     // closeFinally closes the statement, and if the block failed it adds any
                     // close error as suppressed to the original, which is then rethrown.
                     AutoCloseableKt.closeFinally(nameQuery, nameQueryError);
                  }
               }
            } catch (Throwable e) {
               punishmentsError = e;
               throw e;
            } finally {
               AutoCloseableKt.closeFinally(punishments, punishmentsError);
            }
         }
      } catch (Throwable e) {
         statementError = e;
         throw e;
      } finally {
         // Resources close innermost first: lookup statement, then result set, then the outer
         // statement.
         AutoCloseableKt.closeFinally(statement, statementError);
      }

   }

   public HistoryImporter(@NotNull PluginHost plugin) {
      super(plugin, strings[12], strings[13], 0, 0L, 24, null);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", -156726660), StringDecoder.decode("", -1947808564), StringDecoder.decode("", -1396605113), StringDecoder.decode("", 582634384), StringDecoder.decode("", 382516427), StringDecoder.decode("", -1337026334), StringDecoder.decode("", 292675592), StringDecoder.decode("", -1569644228), StringDecoder.decode("", -1836679381), StringDecoder.decode("", -727520181), StringDecoder.decode("", 324976241), StringDecoder.decode("", 1910026458), StringDecoder.decode("", 1114474993), StringDecoder.decode("", 853820581)};
   }
}
