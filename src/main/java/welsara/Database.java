package welsara;

import java.io.Closeable;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface Database extends Closeable {

  boolean isClosed();

  boolean isMySQL();

  PluginHost getConfig();

  DatabaseManager getDialect();

  void saveRecord(@NotNull PunishmentRecord record) throws IOException, SQLException;

  EntryData findOrCreate(@NotNull EntryData entryData, boolean strict);

  void logUpdate(@Nullable String action, @Nullable String type, @Nullable String target, boolean found, boolean mismatch);

  int countRecords(@NotNull EntryData entryData);

  long getMaxId();

  PunishmentRecord readRecord(@NotNull ResultSet resultSet, @NotNull PunishmentType type) throws SQLException;

  List selectRecords(@Nullable String reason, @Nullable String source, @NotNull PunishmentType type, @Nullable String issuer, boolean revoked, int min) throws IOException, SQLException;

  int deleteRecords(@Nullable String reason, @NotNull PunishmentType source, @Nullable String issuer, boolean active);

  PunishmentRecord findRecord(@NotNull String reason, @NotNull PunishmentType source, @Nullable String issuer);

  List findRecords(@NotNull String reason, @NotNull PunishmentType source, @Nullable String issuer, int min);

  long countAll();

  boolean insertInto(@NotNull Table reason, @NotNull String source, boolean issuer) throws SQLException;

  boolean isTableReady(@NotNull Table reason) throws SQLException;

  boolean hasTable(@NotNull String reason) throws SQLException;

  List queryPage(@Nullable String reason, int source);

  EntryData parseEntry(@NotNull ResultSet resultSet, boolean reason, @NotNull String source) throws SQLException;

  Collection selectRange(@NotNull PunishmentType reason, @NotNull Number source, @NotNull Number issuer, boolean active);

  PunishmentRecord withFlag(@NotNull PunishmentRecord record, boolean flag);

  PunishmentRecord findByKey(@Nullable String reason, @Nullable String source, @NotNull PunishmentType issuer, boolean active, boolean revoked);

  PunishmentRecord findByKeyAndFlag(@Nullable String reason, @Nullable String source, @NotNull PunishmentType issuer, @Nullable String active, boolean revoked, boolean frozen);

  PunishmentRecord findFirst(@NotNull String reason, @NotNull PunishmentType source, @Nullable String issuer) throws SQLException;

  PunishmentRecord findById(long reason, @NotNull PunishmentType source, @Nullable String issuer) throws SQLException;

  PunishmentRecord findByName(@NotNull String reason, @Nullable String source, @Nullable String issuer, @NotNull PunishmentType active);

  long countTable(@NotNull Table reason, @NotNull String source, boolean issuer);

  boolean exists(@NotNull String reason, @NotNull PunishmentType source);

  ResultSet executeQuery(@NotNull String reason, int source) throws SQLException;

  ResultSet query(@NotNull String reason);

  default ResultSet query(@NotNull CharSequence sql) {
    return query(sql.toString());
  }

  List listAll(@NotNull String reason);

  EntryData lookup(@Nullable String reason);

  List listPage(@Nullable String reason, int source);

  long getRecordId(@NotNull PunishmentRecord record);

  boolean matchesRecord(@Nullable String reason, @Nullable String source, @NotNull String issuer);

  void createTable(@Nullable Connection reason, @NotNull Table source, boolean issuer) throws IOException, SQLException;

  StatementBinder prepare(@NotNull CharSequence reason);

  void touch(@Nullable String reason, long source);

  int updateRecord(@NotNull PunishmentTemplate reason, @Nullable String source, @Nullable String issuer);

  Pair buildQuery(@Nullable String reason, @Nullable String source, @NotNull TableRecord issuer, @NotNull PunishmentTemplate active);

  ResultSet queryTable(@NotNull Table reason, @NotNull String source);

  ResultSet queryAllFrom(@NotNull Table reason);

  void writeAt(@NotNull CharSequence reason, long source, @NotNull PunishmentRecord issuer);

  void writeWith(@Nullable String reason, @Nullable String source, @NotNull CharSequence issuer, @NotNull PunishmentRecord active, boolean revoked);

  void writeRecord(@Nullable String reason, @Nullable String source, @NotNull CharSequence issuer, @NotNull PunishmentRecord active);

  long getLongValue(@NotNull String reason, long source);

  ResultSet queryRaw(@NotNull String reason);

  void setAutoCommit(boolean reason);

  List readAll(@NotNull ResultSet reason, @NotNull PunishmentType source);

  List listMatching(@NotNull EntryData reason, @NotNull PunishmentType source, @NotNull String issuer, boolean active, int revoked) throws IOException, SQLException;

  List listRecent(@NotNull PunishmentRecord reason, int source) throws IOException, SQLException;

  List listByFilter(@NotNull CommandSender2 reason, @NotNull PunishmentType source, boolean issuer, int active) throws IOException, SQLException;

  String toSql(@NotNull CommandSender2 reason);

  String formatSql(@NotNull String reason, @NotNull CommandSender2 source);

  String formatName(@NotNull String reason, @Nullable String source, @Nullable String issuer);

  CharSequence escape(@NotNull CharSequence reason);

  CharSequence applyEntry(@NotNull CharSequence reason, @Nullable EntryData source);

  CharSequence applyFilter(@NotNull CharSequence reason, @Nullable CommandSender2 source);

  CharSequence applyOptions(@NotNull CharSequence reason, @NotNull PunishmentData source);

  CharSequence buildStatement(@NotNull CharSequence reason, @Nullable CharSequence source, @Nullable CharSequence issuer, @Nullable String active, @Nullable String revoked, @Nullable String frozen);

  CharSequence applyRecord(@NotNull CharSequence reason, @Nullable PunishmentRecord source);

  CharSequence applyRecordEntry(@NotNull CharSequence reason, @Nullable PunishmentRecord source, @Nullable EntryData issuer);

  boolean matchesFilter(@NotNull PunishmentRecord reason, @NotNull CommandSender2 source);

  boolean isActive(@NotNull PunishmentRecord reason);

  // Names the mute cache (UserDataModule) calls these by

  default boolean isDisabled() {
    return isClosed();
  }

  /** The current time used for expiry checks (see getMaxId). */
  default long getScope() {
    return getMaxId();
  }

  default PlayerList getPlayerList() {
    return new PlayerList(getConfig());
  }

  /** The table the mute cache is loaded from. */
  default Table getSchema() {
    return Table.MUTES;
  }

  default Progress getProgress(@Nullable String uuid, @Nullable String ip, @NotNull TableRecord track, @NotNull PunishmentTemplate ladder) {
    return new Progress(buildQuery(uuid, ip, track, ladder));
  }

  default int getLevel(@NotNull PunishmentTemplate ladder, @Nullable String uuid, @Nullable String ip) {
    return updateRecord(ladder, uuid, ip);
  }

  // Names the webhook task (LookupTask) calls these by

  /** The text with each placeholder replaced by the value at the same index. */
  default String formatMessage(@NotNull String text, @NotNull CharSequence[] placeholders, @NotNull CharSequence[] values) {
    String result = text;
    for (int i = 0; i < placeholders.length && i < values.length; i++) {
      result = result.replace(placeholders[i], values[i]);
    }
    return result;
  }

  default CharSequence applyEntry(@NotNull CharSequence text, @Nullable PunishmentRecord record, @Nullable EntryData entry) {
    return applyRecordEntry(text, record, entry);
  }

  // Names the punish commands call these by

  default DatabaseManager getPlatform() {
    return getDialect();
  }

  default PluginHost getPlugin() {
    return getConfig();
  }

  default PluginHost getRecipient() {
    return getConfig();
  }

  /** The current time (see getMaxId). */
  default long getTime() {
    return getMaxId();
  }

  default String describe(@NotNull CommandSender2 sender) {
    return toSql(sender);
  }

  default CharSequence format(@NotNull CharSequence text, @Nullable CommandSender2 sender) {
    return applyFilter(text, sender);
  }

  default CharSequence format(@NotNull CharSequence text, @Nullable CharSequence a, @Nullable CharSequence b, @Nullable String c, @Nullable String d, @Nullable String e) {
    return buildStatement(text, a, b, c, d, e);
  }

  default CharSequence applyScope(@NotNull CharSequence text, @Nullable CommandSender2 sender) {
    return applyFilter(text, sender);
  }

  default EntryData storeTarget(@NotNull EntryData entry, boolean strict) {
    return findOrCreate(entry, strict);
  }
}
