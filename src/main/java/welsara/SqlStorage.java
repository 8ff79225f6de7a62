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

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public void writeWith(@Nullable String s, @Nullable String s2, @NotNull CharSequence charSequence, @NotNull PunishmentRecord record, boolean b) {
    }

    @Override
    public void writeRecord(@Nullable String s, @Nullable String s2, @NotNull CharSequence charSequence, @NotNull PunishmentRecord record) {
    }

    @Override
    public long countAll() {
        return 0L;
    }

    @Override
    public int updateRecord(@NotNull PunishmentTemplate entry, @Nullable String s, @Nullable String s2) {
        return 0;
    }

    @Override
    public Pair buildQuery(@Nullable String s, @Nullable String s2, @NotNull TableRecord uUIDData, @NotNull PunishmentTemplate entry) {
        return Pairs.pair(0.0, 0.0);
    }

    @Override
    public void saveRecord(@NotNull PunishmentRecord record) {
    }

    @Override
    public void logUpdate(@Nullable String s, @Nullable String s2, @Nullable String s3, boolean b, boolean b2) {
    }

    @Override
    public EntryData findOrCreate(@NotNull EntryData uUIDData, boolean b) {
        return new EntryData(null, null, null, new Date());
    }

    @Override
    public int countRecords(@NotNull EntryData uUIDData) {
        return 0;
    }

    @Override
    public void close() {
    }

    @Override
    public long getMaxId() {
        return System.currentTimeMillis();
    }

    @Override
    public List selectRecords(@Nullable String s, @Nullable String s2, @NotNull PunishmentType punishmentType, @Nullable String s3, boolean b, int n) {
        return (List) new ArrayList();
    }

    @Override
    public int deleteRecords(@Nullable String s, @NotNull PunishmentType punishmentType, @Nullable String s2, boolean b) {
        return 0;
    }

    @Override
    public List listRecent(@NotNull PunishmentRecord record, int n) {
        return (List) new ArrayList();
    }

    @Override
    public List listByFilter(@NotNull CommandSender2 iCommandSender, @NotNull PunishmentType punishmentType, boolean b, int n) {
        return (List) new ArrayList();
    }

    @Override
    public List findRecords(@NotNull String s, @NotNull PunishmentType punishmentType, @Nullable String s2, int n) {
        return CollectionsKt.emptyList();
    }

    @Override
    public List queryPage(@Nullable String s, int n) {
        return CollectionsKt.emptyList();
    }

    @Override
    public Collection selectRange(@NotNull PunishmentType punishmentType, @NotNull Number n, @NotNull Number n2, boolean bl) {
        return CollectionsKt.emptyList();
    }

    @Override
    public PunishmentRecord findByKeyAndFlag(@Nullable String s, @Nullable String s2, @NotNull PunishmentType punishmentType, @Nullable String s3, boolean b, boolean b2) {
        return null;
    }

    @Override
    public PunishmentRecord findByName(@NotNull String s, @Nullable String s2, @Nullable String s3, @NotNull PunishmentType punishmentType) {
        return null;
    }

    @Override
    public PunishmentRecord findFirst(@NotNull String s, @NotNull PunishmentType punishmentType, @Nullable String s2) {
        return null;
    }

    @Override
    public PunishmentRecord findById(long l, @NotNull PunishmentType punishmentType, @Nullable String s) {
        return null;
    }

    @Override
    public PunishmentRecord withFlag(@NotNull PunishmentRecord record, boolean bl) {
        return null;
    }

    @Override
    public PunishmentRecord findByKey(@Nullable String s, @Nullable String s2, @NotNull PunishmentType punishmentType, boolean b, boolean b2) {
        return null;
    }

    @Override
    public long countTable(@NotNull Table table, @NotNull String s, boolean b) {
        return 0L;
    }

    @Override
    public boolean exists(@NotNull String s, @NotNull PunishmentType punishmentType) {
        return false;
    }

    @Override
    public ResultSet executeQuery(@NotNull String s, int n) {
        return (ResultSet) InstanceHolder.getInstance();
    }

    @Override
    public ResultSet query(@NotNull String s) {
        return (ResultSet) InstanceHolder.getInstance();
    }

    @Override
    public List listAll(@NotNull String s) {
        return CollectionsKt.emptyList();
    }

    @Override
    public EntryData lookup(@Nullable String s) {
        return null;
    }

    @Override
    public List listPage(@Nullable String s, int n) {
        return CollectionsKt.emptyList();
    }

    @Override
    public long getRecordId(@NotNull PunishmentRecord record) {
        return 0L;
    }

    @Override
    public void createTable(@Nullable Connection connection, @NotNull Table table, boolean bl) {
    }

    @Override
    public PunishmentRecord readRecord(@NotNull ResultSet resultSet, @NotNull PunishmentType punishmentType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public StatementBinder prepare(@NotNull CharSequence charSequence) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void touch(@Nullable String s, long l) {
    }

    @Override
    public ResultSet queryTable(@NotNull Table table, @NotNull String s) {
        return (ResultSet) InstanceHolder.getInstance();
    }

    @Override
    public ResultSet queryAllFrom(@NotNull Table table) {
        return (ResultSet) InstanceHolder.getInstance();
    }

    @Override
    public void writeAt(@NotNull CharSequence charSequence, long l, @NotNull PunishmentRecord record) {
    }

    @Override
    public long getLongValue(@NotNull String s, long l) {
        return -1L;
    }

    @Override
    public ResultSet queryRaw(@NotNull String s) {
        return (ResultSet) new EmptyResultSet();
    }

    @Override
    public PunishmentRecord findRecord(@NotNull String s, @NotNull PunishmentType punishmentType, @Nullable String s2) {
        return null;
    }

    @Override
    public void setAutoCommit(boolean b) {
    }

    @Override
    public boolean insertInto(@NotNull Table table, @NotNull String s, boolean b) {
        return false;
    }

    @Override
    public boolean isTableReady(@NotNull Table table) {
        return false;
    }

    @Override
    public boolean hasTable(@NotNull String s) {
        return false;
    }

    @Override
    public EntryData parseEntry(@NotNull ResultSet resultSet, boolean b, @NotNull String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean matchesRecord(@Nullable String s, @Nullable String s2, @NotNull String s3) {
        return false;
    }

    @Override
    public PluginHost getConfig() {
        return this.bridge;
    }

    public SqlStorage(@NotNull PluginHost bridge) {
        this.bridge = bridge;
    }

    @Override
    public List listMatching(@NotNull EntryData data, @NotNull PunishmentType punishmentType, @NotNull String s, boolean b, int n) throws IOException, SQLException {
        return DatabaseDefaults.listMatching(this, data, punishmentType, s, b, n);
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
    public List readAll(@NotNull ResultSet resultSet, @NotNull PunishmentType punishmentType) {
        return DatabaseDefaults.readAll(this, resultSet, punishmentType);
    }

    @Override
    public String toSql(@NotNull CommandSender2 sender) {
        return DatabaseDefaults.toSql(this, sender);
    }

    @Override
    public String formatSql(@NotNull String s, @NotNull CommandSender2 sender) {
        return DatabaseDefaults.formatSql(this, s, sender);
    }

    @Override
    public String formatName(@NotNull String s, @Nullable String s2, @Nullable String s3) {
        return DatabaseDefaults.formatName(this, s, s2, s3);
    }

    @Override
    public CharSequence escape(@NotNull CharSequence charSequence) {
        return DatabaseDefaults.escape(this, charSequence);
    }

    @Override
    public CharSequence applyEntry(@NotNull CharSequence charSequence, @Nullable EntryData data) {
        return DatabaseDefaults.applyEntry(this, charSequence, data);
    }

    @Override
    public CharSequence applyFilter(@NotNull CharSequence charSequence, @Nullable CommandSender2 sender) {
        return DatabaseDefaults.applyFilter(this, charSequence, sender);
    }

    @Override
    public CharSequence applyOptions(@NotNull CharSequence charSequence, @NotNull PunishmentData placeholders) {
        return DatabaseDefaults.applyOptions(this, charSequence, placeholders);
    }

    @Override
    public CharSequence applyRecord(@NotNull CharSequence charSequence, @Nullable PunishmentRecord record) {
        return DatabaseDefaults.applyRecord(this, charSequence, record);
    }

    @Override
    public CharSequence applyRecordEntry(@NotNull CharSequence charSequence, @Nullable PunishmentRecord record, @Nullable EntryData data) {
        return DatabaseDefaults.applyRecordEntry(this, charSequence, record, data);
    }

    @Override
    public CharSequence buildStatement(@NotNull CharSequence charSequence, @Nullable CharSequence charSequence2,
            @Nullable CharSequence charSequence3, @Nullable String s, @Nullable String s2, @Nullable String s3) {
        return DatabaseDefaults.buildStatement(this, charSequence, charSequence2, charSequence3, s, s2, s3);
    }

    @Override
    public boolean matchesFilter(@NotNull PunishmentRecord record, @NotNull CommandSender2 sender) {
        return DatabaseDefaults.matchesFilter(this, record, sender);
    }

    @Override
    public boolean isActive(@NotNull PunishmentRecord record) {
        return DatabaseDefaults.isActive(this, record);
    }
}
