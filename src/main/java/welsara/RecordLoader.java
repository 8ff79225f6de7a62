/*
 * Copies punishment rows from three source tables into the plugin database, one table per
 * punishment type, in the order ban, mute, warning. For each row, queryRecords picks a target UUID
 * from a primary column or a fallback column. It uses a default executor UUID when the stored one
 * is malformed, optionally reads an IP, converts second timestamps to milliseconds, and looks up
 * the target's stored name with a second query before inserting. Every statement and result set is
 * closed through closeFinally, so a close failure is attached to the primary exception instead of
 * hiding it.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;

import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class RecordLoader extends BaseDatabaseImporter {
   /**
    * Byte form of NIL_UUID, computed once per instance and substituted whenever the executor
    * column is missing or not 16 bytes long, so executorUuid is never null.
    */
   private final byte[] defaultUuidBytes = UuidBytes.toBytes(Sender.NIL_UUID);
   private static String[] strings;

   static {
      initStrings();
   }

   public final byte[] getDefaultUuidBytes() {
      return this.defaultUuidBytes;
   }

   @Override
   public void importData(@NotNull String databaseName, @NotNull Connection connection, @NotNull Database database, boolean keepOldUUIDs) throws IOException, SQLException {
      // Ban and mute table names come from the category's enum name lowercased with
      // Locale.ENGLISH, so a default locale with different casing rules cannot change the table
      // name; the warning table name is a fixed string.
      this.queryRecords(connection, keepOldUUIDs, database, PunishmentType.BAN, PunishmentType.BAN.getCategory().name().toLowerCase(Locale.ENGLISH));
      this.queryRecords(connection, keepOldUUIDs, database, PunishmentType.MUTE, PunishmentType.MUTE.getCategory().name().toLowerCase(Locale.ENGLISH));
      this.queryRecords(connection, keepOldUUIDs, database, PunishmentType.WARNING, strings[0]);
   }

   private final void queryRecords(Connection connection, boolean keepOldUUIDs, Database database, PunishmentType type, String tableName) throws IOException, SQLException {
      // The table is chosen purely by concatenating the prefix and table name; this statement
      // binds no parameters.
      String sql = strings[1] + this.getTablePrefix() + strings[2] + tableName;
      DebugLogger log = this.getLog();
      // The SQL is only logged when debug output is enabled.
      if (log.isDebugEnabled()) {
         log.debug(sql);
      }

      PreparedStatement ps = connection.prepareStatement(sql);
      Throwable statementError = null;

      try {
         // execute() returns true only when a result set is produced; otherwise this table
         // contributes no rows.
         if (ps.execute()) {
            ResultSet rs = ps.getResultSet();
            Throwable resultError = null;

            try {
               while (rs.next()) {
                  // A nonzero flag means the IP column is read further down; zero skips it.
                  int ipFlag = rs.getInt(strings[4]);
                  byte[] uuidBytes = rs.getBytes(strings[6]);
                  UUID targetUuid = null;
                  // Only a value of exactly 16 bytes is converted; any other length leaves
                  // targetUuid null.
                  if (uuidBytes != null && uuidBytes.length == 16) {
                     targetUuid = UuidBytes.toUuid(uuidBytes);
                  }

                  // Fall back to the alternate column when the primary one holds no usable UUID
                  if (targetUuid == null || targetUuid.equals(Sender.NIL_UUID)) {
                     // For example, a null primary value with a 16-byte fallback uses the
                     // fallback, while a nil primary value with a short fallback keeps NIL_UUID.
                     byte[] fallbackBytes = rs.getBytes(strings[8]);
                     if (fallbackBytes != null && fallbackBytes.length == 16) {
                        targetUuid = UuidBytes.toUuid(fallbackBytes);
                     }
                  }

                  DebugLogger rowLog = this.getLog();
                  if (rowLog.isDebugEnabled()) {
                     rowLog.debug(strings[10] + targetUuid);
                  }

                  // A missing or wrong-length executor value is replaced by the nil UUID's bytes.
                  byte[] executorBytes = rs.getBytes(strings[11]);
                  if (!(executorBytes != null && executorBytes.length == 16)) {
                     executorBytes = this.getDefaultUuidBytes();
                  }

                  UUID executorUuid = UuidBytes.toUuid(executorBytes);
                  String ip = null;
                  // The IP is only kept when keepOldUUIDs is true; otherwise it stays null
                  // whatever the flag says.
                  if (keepOldUUIDs) {
                     String address = null;
                     if (ipFlag != 0) {
                        byte[] ipBytes = rs.getBytes(strings[13]);
                        // getByAddress accepts 4-byte (IPv4) or 16-byte (IPv6) arrays and throws
                        // UnknownHostException, an IOException, for other lengths such as 5, which
                        // propagates out of importData.
                        if (ipBytes.length >= 4) {
                           address = InetAddress.getByAddress(ipBytes).getHostAddress().toString();
                        }
                     }

                     ip = address;
                  }

                  String reason = rs.getString(strings[15]);
                  // Stored values are seconds and are scaled to milliseconds, e.g. 1500000000
                  // becomes 1500000000000; zero stays zero.
                  long dateStart = rs.getLong(strings[16]) * 1000;
                  long dateEnd = rs.getLong(strings[17]) * 1000;
                  String targetName;
                  // Without a target UUID no name lookup is made and the punishment is inserted
                  // with a null name.
                  if (targetUuid == null) {
                     targetName = null;
                  } else {
                     // Looks up the stored name for the target UUID
                     PreparedStatement nameStatement = connection.prepareStatement(
                        strings[18] + this.getTablePrefix() + strings[19]
                     );
                     Throwable nameError = null;
                     String found = null;

                     try {
                        // The target UUID's bytes go into the single placeholder; only the first
                        // column of the first row is used, and no row leaves found null.
                        nameStatement.setBytes(1, UuidBytes.toBytes(targetUuid));
                        nameStatement.execute();
                        ResultSet names = nameStatement.getResultSet();
                        if (names != null && names.next()) {
                           found = names.getString(1);
                        }
                     } catch (Throwable e) {
                        nameError = e;
                        throw e;
                     } finally {
                        // A new name statement is prepared and closed for every imported row.
                        AutoCloseableKt.closeFinally(nameStatement, nameError);
                     }

                     targetName = found;
                  }

                  // The executor name comes from lookupName on the executor UUID; 512 and the
                  // trailing null are Kotlin default-argument plumbing for the parameters not
                  // passed.
                  BaseDatabaseImporter.insertPunishment$default(
                     this, database, targetName, reason, dateStart, dateEnd, lookupName(executorUuid), targetUuid, executorUuid, ip, null, type, 512, null
                  );
               }
            } catch (Throwable e) {
               resultError = e;
               throw e;
            } finally {
               // The result set is closed before the statement that produced it.
               AutoCloseableKt.closeFinally(rs, resultError);
            }
         }
      } catch (Throwable e) {
         statementError = e;
         throw e;
      } finally {
         AutoCloseableKt.closeFinally(ps, statementError);
      }
   }

   private DebugLogger getLog() {
      return this.getDebugLogger();
   }

   public RecordLoader(@NotNull PluginHost context) {
      // The two table strings are forwarded along with 0, 0L and default mask 24 for the
      // superclass's remaining parameters.
      super(context, strings[35], strings[36], 0, 0L, 24, null);
   }

   // Decodes the encoded string table
   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", 153264874),
         StringDecoder.decode("", 676686748),
         StringDecoder.decode("", 1435424202),
         StringDecoder.decode("", 993766350),
         StringDecoder.decode("", 962614444),
         StringDecoder.decode("", 1682077936),
         StringDecoder.decode("", 2057521902),
         StringDecoder.decode("", -867900042),
         StringDecoder.decode("", -731894918),
         StringDecoder.decode("", -1172645189),
         StringDecoder.decode("", 1626381560),
         StringDecoder.decode("", -1918967323),
         StringDecoder.decode("", -473814228),
         StringDecoder.decode("", -2058258085),
         StringDecoder.decode("", -676961555),
         StringDecoder.decode("", 907446126),
         StringDecoder.decode("", -1489624084),
         StringDecoder.decode("", 1639129882),
         StringDecoder.decode("", 1451576990),
         StringDecoder.decode("", 796391976),
         StringDecoder.decode("", 1536551939),
         StringDecoder.decode("", -1955845149),
         StringDecoder.decode("", 445508751),
         StringDecoder.decode("", -2100340639),
         StringDecoder.decode("", 965667312),
         StringDecoder.decode("", 1008584457),
         StringDecoder.decode("", -1127015887),
         StringDecoder.decode("", -972453785),
         StringDecoder.decode("", -1548174157),
         StringDecoder.decode("", -1635274003),
         StringDecoder.decode("", 1654632694),
         StringDecoder.decode("", 145803637),
         StringDecoder.decode("", -889148964),
         StringDecoder.decode("", -881243557),
         StringDecoder.decode("", 43537582),
         StringDecoder.decode("", -1311516270),
         StringDecoder.decode("", 256182992)
      };
   }
}
