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
   public void importData(@NotNull String flag, @NotNull Connection connection, @NotNull Database database, boolean verbose) throws IOException, SQLException {
      PreparedStatement statement = connection.prepareStatement(strings[0] + this.tablePrefix() + strings[1]);
      Throwable statementError = null;

      try {
         if (statement.execute()) {
            ResultSet oldNames = statement.getResultSet();
            Throwable oldNamesError = null;

            try {
               while(oldNames.next()) {
                  PreparedStatement name = connection.prepareStatement(strings[3] + this.tablePrefix() + strings[4]);
                  Throwable nameError = null;

                  try {
                     name.setInt(1, oldNames.getInt(strings[5]));
                     name.execute();
                     ResultSet importDate = name.getResultSet();
                     if (importDate != null && importDate.next()) {
                        String currentName = importDate.getString(strings[7]);
                        String oldName = oldNames.getString(strings[8]);
                        PunishmentHandler handler = this.getHandler();
                        BaseDatabaseImporter.importEntry$default(this, database, currentName, oldName, handler.readDate(oldNames, strings[10], false, this.getDebugLogger().getConfig().getLocale()).getTime(), this.getHandler().readDate(oldNames, strings[11], false, this.getDebugLogger().getConfig().getLocale()).getTime(), null, null, null, null, null, null, 1984, null);
                     }
                  } catch (Throwable e) {
                     nameError = e;
                     throw e;
                  } finally {
                     AutoCloseableKt.closeFinally(name, nameError);
                  }
               }
            } catch (Throwable e) {
               oldNamesError = e;
               throw e;
            } finally {
               AutoCloseableKt.closeFinally(oldNames, oldNamesError);
            }
         }
      } catch (Throwable e) {
         statementError = e;
         throw e;
      } finally {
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
