/*
 * Contract for punishment storage over JDBC. It reports closed state, MySQL use and dialect;
 * saves, reads, counts and removes punishment records selected by uuid, ip, type and scope; and
 * builds SQL text by filling placeholders from entries, senders, options and records. Extending
 * Closeable lets callers release it with close or try-with-resources. Most default methods only
 * forward alternate names used by the mute cache, webhook task and punish commands to the abstract
 * methods, so implementers write none of them. formatMessage does its own placeholder replacement,
 * and getPlayerList and getProgress wrap results in new objects.
 */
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

  void logUpdate(@Nullable String name, @Nullable String uuid, @Nullable String ip, boolean countRows, boolean isInsert);

  int countRecords(@NotNull EntryData entryData);

  long getCurrentTime();

  PunishmentRecord readRecord(@NotNull ResultSet resultSet, @NotNull PunishmentType type) throws SQLException;

  List selectRecords(@Nullable String uuid, @Nullable String ip, @NotNull PunishmentType type, @Nullable String scope, boolean single, int limit) throws IOException, SQLException;

  int countPunishments(@Nullable String uuid, @NotNull PunishmentType type, @Nullable String scope, boolean single);

  PunishmentRecord findRecord(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope);

  List findRecords(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope, int limit);

  long countAll();

  boolean hasColumn(@NotNull Table table, @NotNull String column, boolean byQuery) throws SQLException;

  boolean isTableReady(@NotNull Table table) throws SQLException;

  boolean hasTable(@NotNull String name) throws SQLException;

  List queryPage(@Nullable String ip, int limit);

  EntryData parseEntry(@NotNull ResultSet resultSet, boolean seconds, @NotNull String driver) throws SQLException;

  Collection selectRange(@NotNull PunishmentType type, @NotNull Number page, @NotNull Number pageSize, boolean activeOnly);

  PunishmentRecord withFlag(@NotNull PunishmentRecord record, boolean activeOnly);

  PunishmentRecord findByKey(@Nullable String uuid, @Nullable String ip, @NotNull PunishmentType type, boolean activeOnly, boolean ipBan);

  PunishmentRecord findByKeyAndFlag(@Nullable String uuid, @Nullable String ip, @NotNull PunishmentType type, @Nullable String scope, boolean activeOnly, boolean ipBan);

  PunishmentRecord findFirst(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope) throws SQLException;

  PunishmentRecord findById(long id, @NotNull PunishmentType type, @Nullable String scope) throws SQLException;

  PunishmentRecord findByName(@NotNull String name, @Nullable String ip, @Nullable String scope, @NotNull PunishmentType type);

  long countTable(@NotNull Table table, @NotNull String column, boolean activeOnly);

  boolean exists(@NotNull String uuid, @NotNull PunishmentType type);

  ResultSet executeQuery(@NotNull String uuid, int limit) throws SQLException;

  ResultSet query(@NotNull String sql);

  /**
   * A String argument binds to the abstract query(String), while any other CharSequence, such as a
   * StringBuilder, comes here and is converted with toString.
   */
  default ResultSet query(@NotNull CharSequence sql) {
    return query(sql.toString());
  }

  List listAll(@NotNull String uuid);

  EntryData lookup(@Nullable String name);

  List listPage(@Nullable String name, int limit);

  long getRecordId(@NotNull PunishmentRecord record);

  boolean matchesRecord(@Nullable String name, @Nullable String uuid, @NotNull String ip);

  void copyTable(@Nullable Connection connection, @NotNull Table table, boolean cacheOnly) throws IOException, SQLException;

  StatementBinder prepare(@NotNull CharSequence sql);

  void touch(@Nullable String uuid, long time);

  int updateRecord(@NotNull PunishmentTemplate ladder, @Nullable String uuid, @Nullable String ip);

  Pair buildQuery(@Nullable String uuid, @Nullable String ip, @NotNull TableRecord track, @NotNull PunishmentTemplate ladder);

  ResultSet queryTable(@NotNull Table table, @NotNull String server);

  ResultSet queryAllFrom(@NotNull Table table);

  void writeAt(@NotNull CharSequence value, long until, @NotNull PunishmentRecord record);

  void writeWith(@Nullable String removedByUuid, @Nullable String removedByName, @NotNull CharSequence removalReason, @NotNull PunishmentRecord record, boolean byId);

  void writeRecord(@Nullable String removedByUuid, @Nullable String removedByName, @NotNull CharSequence removalReason, @NotNull PunishmentRecord record);

  long deleteHistory(@NotNull String player, long time);

  ResultSet queryRaw(@NotNull String value);

  void purgeExpired(boolean force);

  List readAll(@NotNull ResultSet resultSet, @NotNull PunishmentType type);

  List listMatching(@NotNull EntryData entry, @NotNull PunishmentType type, @NotNull String scope, boolean single, int limit) throws IOException, SQLException;

  List listRecent(@NotNull PunishmentRecord record, int limit) throws IOException, SQLException;

  List listByFilter(@NotNull Sender sender, @NotNull PunishmentType type, boolean single, int limit) throws IOException, SQLException;

  String toSql(@NotNull Sender sender);

  String formatSql(@NotNull String fallback, @NotNull Sender sender);

  String formatName(@NotNull String text, @Nullable String name, @Nullable String uuid);

  CharSequence escape(@NotNull CharSequence text);

  CharSequence applyEntry(@NotNull CharSequence text, @Nullable EntryData entry);

  CharSequence applyFilter(@NotNull CharSequence text, @Nullable Sender sender);

  CharSequence applyOptions(@NotNull CharSequence text, @NotNull PunishmentData data);

  CharSequence buildStatement(@NotNull CharSequence text, @Nullable CharSequence name, @Nullable CharSequence displayName, @Nullable String uuid, @Nullable String ip, @Nullable String server);

  CharSequence applyRecord(@NotNull CharSequence text, @Nullable PunishmentRecord record);

  CharSequence applyRecordEntry(@NotNull CharSequence text, @Nullable PunishmentRecord record, @Nullable EntryData entry);

  boolean matchesFilter(@NotNull PunishmentRecord record, @NotNull Sender sender);

  boolean isActive(@NotNull PunishmentRecord record);

  // Names the mute cache (UserDataModule) calls these by

  default boolean isDisabled() {
    // A closed database counts as disabled, so the two states can never differ.
    return isClosed();
  }

  default PlayerList getPlayerList() {
    // Builds a new PlayerList from getConfig on every call, with nothing cached between calls.
    return new PlayerList(getConfig());
  }

  /** The table the mute cache is loaded from. */
  default Table getSchema() {
    // Fixed to MUTES unless an implementation overrides it.
    return Table.MUTES;
  }

  default Progress getProgress(@Nullable String uuid, @Nullable String ip, @NotNull TableRecord track, @NotNull PunishmentTemplate ladder) {
    // Each call wraps the Pair from buildQuery in a new Progress, passing the arguments on in the
    // same order.
    return new Progress(buildQuery(uuid, ip, track, ladder));
  }

  default int getLevel(@NotNull PunishmentTemplate ladder, @Nullable String uuid, @Nullable String ip) {
    // Returns whatever updateRecord returns. Note that the ladder comes first here, while
    // getProgress takes it last.
    return updateRecord(ladder, uuid, ip);
  }

  // Names the webhook task (WebhookTask) calls these by

  /** The text with each placeholder replaced by the value at the same index. */
  default String formatMessage(@NotNull String text, @NotNull CharSequence[] placeholders, @NotNull CharSequence[] values) {
    String result = text;
    // The loop runs only to the shorter array's length, so extra placeholders or values are
    // ignored, and empty arrays leave the text unchanged.
    for (int i = 0; i < placeholders.length && i < values.length; i++) {
      // Replacements apply in index order, so a value containing a later placeholder is replaced
      // too. With text "{a}", placeholders ["{a}", "{b}"] and values ["{b}", "x"], the result is
      // "x".
      result = result.replace(placeholders[i], values[i]);
    }
    return result;
  }

  default CharSequence applyEntry(@NotNull CharSequence text, @Nullable PunishmentRecord record, @Nullable EntryData entry) {
    // Takes the record as well as the entry, which sets it apart from the abstract two-argument
    // applyEntry, and forwards both to applyRecordEntry.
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
    // getConfig, getPlugin and getRecipient all return the same PluginHost.
    return getConfig();
  }

  /** The current time (see getCurrentTime). */
  default long getTime() {
    return getCurrentTime();
  }

  default String describe(@NotNull Sender sender) {
    // The description a sender gets is exactly its toSql text.
    return toSql(sender);
  }

  default CharSequence format(@NotNull CharSequence text, @Nullable Sender sender) {
    // This format overload and applyScope both forward to applyFilter, so for the same arguments
    // they give the same result.
    return applyFilter(text, sender);
  }

  default CharSequence format(@NotNull CharSequence text, @Nullable CharSequence name, @Nullable CharSequence displayName, @Nullable String uuid, @Nullable String ip, @Nullable String server) {
    // Forwards all six values to buildStatement in the same order.
    return buildStatement(text, name, displayName, uuid, ip, server);
  }

  default CharSequence applyScope(@NotNull CharSequence text, @Nullable Sender sender) {
    return applyFilter(text, sender);
  }

  default EntryData storeTarget(@NotNull EntryData entry, boolean strict) {
    // The strict flag reaches findOrCreate unchanged.
    return findOrCreate(entry, strict);
  }
}
