/*
 * Imports bans and mutes, and optionally IP bans, from a source database over a JDBC connection
 * into this plugin's database. importData runs importType twice, bans first and then mutes. Each
 * pass turns rows into PunishmentRecord objects keyed by player UUID and saves only those with no
 * existing record. It runs a SyncTask for every row. IP bans are imported only in the ban pass
 * when requested, and their addresses are decoded according to a flag taken from the source name.
 */
package welsara;

import kotlin.text.StringsKt;

import kotlin.collections.ArraysKt;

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

public final class PunishmentImporter extends BaseDatabaseImporter {
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public boolean matchesSource(@NotNull String source) {
      // A source is accepted if the base class accepts it, or if its English-lowercased form
      // equals one of three fixed names, so this fallback check ignores case.
      if (!super.matchesSource(source)) {
         String[] accepted = new String[]{strings[0], strings[1], strings[2]};
         if (!ArraysKt.contains(accepted, source.toLowerCase(Locale.ENGLISH))) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean importIpBans) throws IOException, SQLException {
      // a '7' in the source name means IP addresses are stored as raw bytes
      boolean ipBytes = StringsKt.contains(source, '7', false);
      // Order matters for the counters: only the ban pass increments the imported count and runs
      // the IP-ban import.
      this.importType(strings[7], PunishmentType.BAN, connection, database, importIpBans, ipBytes);
      this.importType(strings[8], PunishmentType.MUTE, connection, database, importIpBans, ipBytes);
   }

   private final void importType(String table, PunishmentType type, Connection connection, Database database, boolean importIpBans, boolean ipBytes) throws IOException, SQLException {
      // The same prefix is inserted four times and the table name twice, so one statement shape
      // serves both the ban and the mute table.
      PreparedStatement statement = connection.prepareStatement(strings[9] + this.getTablePrefix() + strings[10] + table + strings[11] + this.getTablePrefix() + strings[12] + this.getTablePrefix() + strings[13] + table + strings[14] + this.getTablePrefix() + strings[15]);
      Throwable statementError = null;

      try {
         // If execute() returns false there are no player rows, but the IP-ban step below still
         // runs.
         if (statement.execute()) {
            ResultSet punishments = statement.getResultSet();
            Throwable punishmentsError = null;

            try {
               while(punishments.next()) {
                  String name = punishments.getString(strings[17]);
                  UUID uuid = UuidUtils.fromBytes(punishments.getBytes(strings[18]));
                  String reason = punishments.getString(strings[19]);
                  UUID bannerUuid = UuidUtils.fromBytes(punishments.getBytes(strings[20]));
                  // Source times are in seconds and become milliseconds here; for example, 90
                  // becomes 90000.
                  long timeStart = punishments.getLong(strings[21]) * (long)1000;
                  long timeEnd = punishments.getLong(strings[22]) * (long)1000;
                  String uuidString = uuid.toString();
                  String banner = this.lookupName(bannerUuid);
                  // The record is keyed by the player UUID string and has no IP address; the
                  // banner is stored both as a UUID and as the looked-up name.
                  PunishmentRecord record = new PunishmentRecord(type, uuidString, null, reason, bannerUuid.toString(), banner, strings[24], null, timeStart, timeEnd, (byte)0, false, false, false, 0L, 31744, null);
                  // A UUID that already has a record is not overwritten: it is logged as a warning
                  // and skipped. A new one is saved, and mutes are saved without touching the
                  // imported count.
                  if (DatabaseDefaults.findByKey$default(database, uuidString, null, null, false, false, 30, null) == null) {
                     database.saveRecord(record);
                     if (type == PunishmentType.BAN) {
                        this.getImportedCount().incrementAndGet();
                     }
                  } else {
                     this.getLogger().warning(strings[25] + uuidString);
                  }

                  // The sync task below is called directly through run(), so it runs on the
                  // importing thread before the next row, and it runs for skipped duplicates too.
                  PluginHost plugin = this.getContext();
                  (new SyncTask(plugin, name, uuidString, strings[27])).run();
               }
            } catch (Throwable e) {
               punishmentsError = e;
               throw e;
            } finally {
               AutoCloseableKt.closeFinally(punishments, punishmentsError);
            }
         }

         // IP bans are handled only in the ban pass, after the player rows' result set has already
         // been closed.
         if (importIpBans && type == PunishmentType.BAN) {
            this.getLogger().info(strings[28]);
            PreparedStatement ipStatement = connection.prepareStatement(strings[29] + this.getTablePrefix() + strings[30]);
            Throwable ipStatementError = null;

            try {
               if (ipStatement.execute()) {
                  ResultSet ipBans = ipStatement.getResultSet();
                  Throwable ipBansError = null;

                  try {
                     while(ipBans.next()) {
                        String ipAddress;
                        // For byte-stored addresses, getByAddress accepts four bytes for IPv4 or
                        // sixteen for IPv6; any other length throws UnknownHostException, which
                        // ends the import as an IOException.
                        if (ipBytes) {
                           byte[] address = ipBans.getBytes(strings[32]);
                           ipAddress = String.valueOf(InetAddress.getByAddress(address).getHostAddress());
                        } else {
                           // Otherwise the address is a packed integer whose bytes, from top to
                           // bottom, are the four octets, joined by fixed separators; for example,
                           // 3232235777 (0xC0A80101) gives 192, 168, 1 and 1 in that order.
                           long ipLong = ipBans.getLong(strings[33]);
                           ipAddress = String.valueOf(ipLong >> 24 & (long)255) + strings[34] + (ipLong >> 16 & (long)255) + strings[35] + (ipLong >> 8 & (long)255) + strings[36] + (ipLong & (long)255);
                        }

                        String reason = ipBans.getString(strings[37]);
                        UUID uuid = UuidUtils.fromBytes(ipBans.getBytes(strings[38]));
                        long timeStart = ipBans.getLong(strings[39]) * (long)1000;
                        long timeEnd = ipBans.getLong(strings[40]) * (long)1000;
                        String banner = this.lookupName(uuid);
                        // IP-ban records carry the address but no player UUID; the UUID read here
                        // is the banner's.
                        PunishmentRecord record = new PunishmentRecord(type, null, ipAddress, reason, uuid.toString(), banner, strings[41], null, timeStart, timeEnd, (byte)0, false, true, false, 0L, 27648, null);
                        // Saving and counting go through importRecord with both the imported and
                        // the IP-ban counters, instead of the inline existence check used for
                        // player rows.
                        this.importRecord(database, record, this.getImportedCount(), this.getIpBanCount());
                     }
                  } catch (Throwable e) {
                     ipBansError = e;
                     throw e;
                  } finally {
                     AutoCloseableKt.closeFinally(ipBans, ipBansError);
                  }
               }
            } catch (Throwable e) {
               ipStatementError = e;
               throw e;
            } finally {
               AutoCloseableKt.closeFinally(ipStatement, ipStatementError);
            }
         }
      } catch (Throwable e) {
         statementError = e;
         throw e;
      } finally {
         // Resources close innermost first; closeFinally rethrows the first error and attaches any
         // close failure to it as suppressed.
         AutoCloseableKt.closeFinally(statement, statementError);
      }

   }

   public PunishmentImporter(@NotNull PluginHost plugin) {
      super(plugin, strings[42], strings[43], 0, 0L, 24, null);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1549260088), StringDecoder.decode("", -164482460), StringDecoder.decode("", 851919141), StringDecoder.decode("", -645824254), StringDecoder.decode("", -814076668), StringDecoder.decode("", 454060691), StringDecoder.decode("", -1619758076), StringDecoder.decode("", -1565443149), StringDecoder.decode("", 181676529), StringDecoder.decode("", -1824758149), StringDecoder.decode("", -173287985), StringDecoder.decode("", -1125557051), StringDecoder.decode("", -1753160654), StringDecoder.decode("", 1687742642), StringDecoder.decode("", 6258081), StringDecoder.decode("", 1216272792), StringDecoder.decode("", 1291679120), StringDecoder.decode("", 1370566667), StringDecoder.decode("", -1946608102), StringDecoder.decode("", -858804420), StringDecoder.decode("", -1021657938), StringDecoder.decode("", -883591037), StringDecoder.decode("", -938556193), StringDecoder.decode("", 1717475657), StringDecoder.decode("", 1843342654), StringDecoder.decode("", -1269454638), StringDecoder.decode("", 1778092678), StringDecoder.decode("", 298773912), StringDecoder.decode("", 80823051), StringDecoder.decode("", -616863499), StringDecoder.decode("", 1694557669), StringDecoder.decode("", -745164930), StringDecoder.decode("", -1876837241), StringDecoder.decode("", 1341724458), StringDecoder.decode("", 993657234), StringDecoder.decode("", 2056205413), StringDecoder.decode("", 2141727420), StringDecoder.decode("", -1770484547), StringDecoder.decode("", 1096702010), StringDecoder.decode("", -1105456388), StringDecoder.decode("", 1173985829), StringDecoder.decode("", -282234615), StringDecoder.decode("", 214100291), StringDecoder.decode("", 476882479)};
   }
}
