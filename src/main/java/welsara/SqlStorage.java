/*
 * Implements Database without using any connection. Most lookups return null, false, zero or an
 * empty list, the write methods do nothing, and the row-parsing and prepare methods throw
 * UnsupportedOperationException. The raw query methods return InstanceHolder.getInstance() or a
 * fresh EmptyResultSet. The text-formatting and filtering methods pass this instance to the static
 * helpers in DatabaseDefaults, and getConfig returns the PluginHost given at construction.
 */
package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SqlStorage implements Database {
    private final PluginHost bridge;

    /**
     * Reports the store as closed on every call, whether or not close() has run.
     */
    @Override
    public boolean isClosed() {
        return true;
    }

    /**
     * writeWith and writeRecord accept the removal details and discard them, so nothing is
     * persisted.
     */
    @Override
    public void writeWith(@Nullable String removedByUuid, @Nullable String reason, @NotNull CharSequence removedByName, @NotNull PunishmentRecord record, boolean byId) {
    }

    @Override
    public void writeRecord(@Nullable String removedByUuid, @Nullable String reason, @NotNull CharSequence removedByName, @NotNull PunishmentRecord record) {
    }

    /**
     * Always 0, so callers see an empty store.
     */
    @Override
    public long countAll() {
        return 0L;
    }

    /**
     * Reports zero affected rows for any template, uuid or ip.
     */
    @Override
    public int updateRecord(@NotNull PunishmentTemplate template, @Nullable String uuid, @Nullable String ip) {
        return 0;
    }

    /**
     * Returns a pair of two 0.0 values regardless of the track or template.
     */
    @Override
    public Pair buildQuery(@Nullable String uuid, @Nullable String ip, @NotNull TableRecord track, @NotNull PunishmentTemplate template) {
        return Pairs.pair(0.0, 0.0);
    }

    /**
     * saveRecord and logUpdate discard their arguments; the countRows and isInsert flags have no
     * effect.
     */
    @Override
    public void saveRecord(@NotNull PunishmentRecord record) {
    }

    @Override
    public void logUpdate(@Nullable String name, @Nullable String uuid, @Nullable String server, boolean countRows, boolean isInsert) {
    }

    /**
     * Ignores the given entry and builds a new EntryData with three null fields and the current
     * time, so each call returns a distinct object.
     */
    @Override
    public EntryData findOrCreate(@NotNull EntryData entryData, boolean async) {
        return new EntryData(null, null, null, new Date());
    }

    /**
     * Zero for any entry.
     */
    @Override
    public int countRecords(@NotNull EntryData entryData) {
        return 0;
    }

    /**
     * Does nothing, and isClosed stays true both before and after this call.
     */
    @Override
    public void close() {
    }

    /**
     * Reads the real clock: the current system time in milliseconds.
     */
    @Override
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * selectRecords, listRecent and listByFilter each return a new mutable ArrayList. The find and
     * page methods below return Kotlin's read-only emptyList() instead.
     */
    @Override
    public List selectRecords(@Nullable String player, @Nullable String ip, @NotNull PunishmentType type, @Nullable String scope, boolean single, int limit) {
        return new ArrayList();
    }

    @Override
    public int countPunishments(@Nullable String player, @NotNull PunishmentType type, @Nullable String scope, boolean single) {
        return 0;
    }

    @Override
    public List listRecent(@NotNull PunishmentRecord record, int limit) {
        return new ArrayList();
    }

    @Override
    public List listByFilter(@NotNull Sender sender, @NotNull PunishmentType type, boolean single, int limit) {
        return new ArrayList();
    }

    @Override
    public List findRecords(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope, int limit) {
        return CollectionsKt.emptyList();
    }

    @Override
    public List queryPage(@Nullable String ip, int limit) {
        return CollectionsKt.emptyList();
    }

    @Override
    public Collection selectRange(@NotNull PunishmentType type, @NotNull Number page, @NotNull Number pageSize, boolean activeOnly) {
        return CollectionsKt.emptyList();
    }

    /**
     * This finder and the other single-record finders return null, so callers must handle a
     * missing record.
     */
    @Override
    public PunishmentRecord findByKeyAndFlag(@Nullable String uuid, @Nullable String ip, @NotNull PunishmentType type, @Nullable String scope, boolean active, boolean ipBan) {
        return null;
    }

    @Override
    public PunishmentRecord findByName(@NotNull String name, @Nullable String ip, @Nullable String scope, @NotNull PunishmentType type) {
        return null;
    }

    @Override
    public PunishmentRecord findFirst(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope) {
        return null;
    }

    @Override
    public PunishmentRecord findById(long id, @NotNull PunishmentType type, @Nullable String scope) {
        return null;
    }

    @Override
    public PunishmentRecord withFlag(@NotNull PunishmentRecord record, boolean activeOnly) {
        return null;
    }

    @Override
    public PunishmentRecord findByKey(@Nullable String uuid, @Nullable String ip, @NotNull PunishmentType type, boolean active, boolean ipBan) {
        return null;
    }

    /**
     * Counts nothing: the result is zero for any table and column.
     */
    @Override
    public long countTable(@NotNull Table table, @NotNull String column, boolean activeOnly) {
        return 0L;
    }

    /**
     * No record is ever reported as existing.
     */
    @Override
    public boolean exists(@NotNull String uuid, @NotNull PunishmentType type) {
        return false;
    }

    /**
     * executeQuery, query, queryTable and queryAllFrom return whatever
     * InstanceHolder.getInstance() yields, without running the SQL or reading the table.
     */
    @Override
    public ResultSet executeQuery(@NotNull String uuid, int limit) {
        return InstanceHolder.getInstance();
    }

    @Override
    public ResultSet query(@NotNull String sql) {
        return InstanceHolder.getInstance();
    }

    @Override
    public List listAll(@NotNull String uuid) {
        return CollectionsKt.emptyList();
    }

    /**
     * Returns no entry for any name.
     */
    @Override
    public EntryData lookup(@Nullable String name) {
        return null;
    }

    @Override
    public List listPage(@Nullable String name, int limit) {
        return CollectionsKt.emptyList();
    }

    /**
     * Every record maps to id 0.
     */
    @Override
    public long getRecordId(@NotNull PunishmentRecord record) {
        return 0L;
    }

    /**
     * No rows are copied, whatever connection or cacheOnly flag is passed.
     */
    @Override
    public void copyTable(@Nullable Connection connection, @NotNull Table table, boolean cacheOnly) {
    }

    /**
     * Throws UnsupportedOperationException for any row, as do prepare and parseEntry.
     */
    @Override
    public PunishmentRecord readRecord(@NotNull ResultSet resultSet, @NotNull PunishmentType type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public StatementBinder prepare(@NotNull CharSequence query) {
        throw new UnsupportedOperationException();
    }

    /**
     * Ignores both the target and the time.
     */
    @Override
    public void touch(@Nullable String target, long time) {
    }

    @Override
    public ResultSet queryTable(@NotNull Table table, @NotNull String server) {
        return InstanceHolder.getInstance();
    }

    @Override
    public ResultSet queryAllFrom(@NotNull Table table) {
        return InstanceHolder.getInstance();
    }

    /**
     * Discards the value, the end time and the record.
     */
    @Override
    public void writeAt(@NotNull CharSequence value, long until, @NotNull PunishmentRecord record) {
    }

    /**
     * Returns -1 rather than a row count, unlike the counting methods, which return zero.
     */
    @Override
    public long deleteHistory(@NotNull String target, long time) {
        return -1L;
    }

    /**
     * Unlike the other ResultSet methods, this one builds a new EmptyResultSet on each call.
     */
    @Override
    public ResultSet queryRaw(@NotNull String value) {
        return new EmptyResultSet();
    }

    @Override
    public PunishmentRecord findRecord(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope) {
        return null;
    }

    /**
     * No expired records are removed, even when force is set.
     */
    @Override
    public void purgeExpired(boolean force) {
    }

    /**
     * hasColumn, isTableReady and hasTable all answer false, so no table or column is ever seen as
     * present.
     */
    @Override
    public boolean hasColumn(@NotNull Table table, @NotNull String column, boolean useDbMetaData) {
        return false;
    }

    @Override
    public boolean isTableReady(@NotNull Table table) {
        return false;
    }

    @Override
    public boolean hasTable(@NotNull String name) {
        return false;
    }

    @Override
    public EntryData parseEntry(@NotNull ResultSet resultSet, boolean seconds, @NotNull String driver) {
        throw new UnsupportedOperationException();
    }

    /**
     * Never matches.
     */
    @Override
    public boolean matchesRecord(@Nullable String name, @Nullable String uuid, @NotNull String server) {
        return false;
    }

    /**
     * Returns the PluginHost passed to the constructor, not a separate config object.
     */
    @Override
    public PluginHost getConfig() {
        return this.bridge;
    }

    /**
     * The host is kept only for getConfig; no other method here reads it.
     */
    public SqlStorage(@NotNull PluginHost bridge) {
        this.bridge = bridge;
    }

    /**
     * From here on, each method forwards to the DatabaseDefaults static method of the same name
     * and passes this as the first argument.
     */
    @Override
    public List listMatching(@NotNull EntryData data, @NotNull PunishmentType type, @NotNull String scope, boolean single, int limit) throws IOException, SQLException {
        return DatabaseDefaults.listMatching(this, data, type, scope, single, limit);
    }

    @Override
    public boolean isMySQL() {
        return DatabaseDefaults.isMySQL(this);
    }

    @Override
    public DatabaseManager getDialect() {
        return DatabaseDefaults.getDialect(this);
    }

    @Override
    public List readAll(@NotNull ResultSet resultSet, @NotNull PunishmentType type) {
        return DatabaseDefaults.readAll(this, resultSet, type);
    }

    @Override
    public String toSql(@NotNull Sender sender) {
        return DatabaseDefaults.toSql(this, sender);
    }

    @Override
    public String formatSql(@NotNull String fallback, @NotNull Sender sender) {
        return DatabaseDefaults.formatSql(this, fallback, sender);
    }

    @Override
    public String formatName(@NotNull String text, @Nullable String name, @Nullable String uuid) {
        return DatabaseDefaults.formatName(this, text, name, uuid);
    }

    @Override
    public CharSequence escape(@NotNull CharSequence text) {
        return DatabaseDefaults.escape(this, text);
    }

    @Override
    public CharSequence applyEntry(@NotNull CharSequence text, @Nullable EntryData data) {
        return DatabaseDefaults.applyEntry(this, text, data);
    }

    @Override
    public CharSequence applyFilter(@NotNull CharSequence text, @Nullable Sender sender) {
        return DatabaseDefaults.applyFilter(this, text, sender);
    }

    @Override
    public CharSequence applyOptions(@NotNull CharSequence text, @NotNull PunishmentData placeholders) {
        return DatabaseDefaults.applyOptions(this, text, placeholders);
    }

    @Override
    public CharSequence applyRecord(@NotNull CharSequence text, @Nullable PunishmentRecord record) {
        return DatabaseDefaults.applyRecord(this, text, record);
    }

    @Override
    public CharSequence applyRecordEntry(@NotNull CharSequence text, @Nullable PunishmentRecord record, @Nullable EntryData data) {
        return DatabaseDefaults.applyRecordEntry(this, text, record, data);
    }

    /**
     * Forwards all six text fields unchanged; any of the last five may be null.
     */
    @Override
    public CharSequence buildStatement(@NotNull CharSequence text, @Nullable CharSequence name,
            @Nullable CharSequence displayName, @Nullable String uuid, @Nullable String ip, @Nullable String server) {
        return DatabaseDefaults.buildStatement(this, text, name, displayName, uuid, ip, server);
    }

    @Override
    public boolean matchesFilter(@NotNull PunishmentRecord record, @NotNull Sender sender) {
        return DatabaseDefaults.matchesFilter(this, record, sender);
    }

    @Override
    public boolean isActive(@NotNull PunishmentRecord record) {
        return DatabaseDefaults.isActive(this, record);
    }
}
