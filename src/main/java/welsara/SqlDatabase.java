/*
 * Stores and reads punishment records and player name history through one JDBC connection, using
 * one table per punishment type plus Table.PLAYER_HISTORY. Most methods build SQL with the SqlText
 * helpers and pass it to prepare, which returns a StatementBinder. They bind values in the order
 * the placeholders appear, then run the statement through QueryRouter.route for reads or
 * QueryRouter.count for writes, and read rows back with readRecord or parseEntry. Services fetched
 * in the constructor supply configuration, the prefix and suffix fragments and date reading, while
 * the static encodedStrings table supplies the fixed SQL fragments and messages.
 * initializeDatabase renames tables, migrates older layouts and then runs the collected schema
 * work in a batch.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.IntIterator;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import welsara.api.Events;

/**
 * Database backed by one JDBC connection held for the object's lifetime. Every query is built as a
 * SqlText and goes through prepare. Errors raised inside the public methods are rethrown
 * unchecked.
 */
public class SqlDatabase implements Database {
   /**
    * UserDataModule taken from the plugin's service lookup at construction. deleteHistory calls
    * refresh(this) on it once both of its passes are done. Several methods declare a local
    * ScopeCondition also named cache, and inside those methods that local hides this field.
    */
   private final UserDataModule cache;
   /**
    * Supplies the prefix fragment used in selectRecords and countPunishments, the suffix fragment
    * used in writeAt and writeWith, readDate for parseEntry, and isPlayerObject, which readRecord
    * uses to decide whether the id column is read.
    */
   private final PunishmentHandler punishmentHandler;
   /**
    * Source of the configuration values read in this class (SQL driver name, maximum name length,
    * time offset, database-time switch, statement mode, retention, purge switch) and the sink for
    * debug output. isLevelEnabled and isDebugEnabled gate the messages that build long strings, so
    * the strings are not built when the level is off.
    */
   private final DebugLogger logger;
   /**
    * Plugin host used for service lookup, for its logger's info and severe messages, for runAsync
    * when a removal notice is sent, and as the first argument of each ScopeCondition built here.
    */
   private final PluginHost plugin;
   /**
    * The only connection prepare and createStatement use. close() closes it and no method here
    * opens another, so any call that prepares a statement after close fails with the SQLException
    * JDBC raises on a closed connection.
    */
   private final Connection connection;
    
    /**
     * Built in the static block by conditionBuilder.wrap over IdentityMapper.INSTANCE, so
     * conditionBuilder has to be assigned before it. getHelper returns it.
     */
    private static final Task defaultCondition;
    
    /**
     * Compared in purgeExpired with the difference between getCurrentTime and the dialect's last
     * purge time, so it is in the same millisecond scale as getCurrentTime.
     */
    protected static final int PURGE_INTERVAL = 72000000;
    
    protected static final int MAX_ROWS = 28800000;
    
    protected static final int BATCH_SIZE = 6;
    
    /**
     * Static, so all instances share one value. The static block sets it to 6, and getCounter and
     * setCounter read and replace it.
     */
    private static int counter;
    
    /**
     * Shared builder for column lists (build) and parameter binder chains. none() gives an empty
     * chain, and(a, b) joins two parts, and wrap(t) starts a chain from one binder. Each method
     * adds a binder in the same step that appends its SQL fragment, so the chain handed to
     * QueryRouter.route follows the placeholder order of the finished text.
     */
    protected static final ConditionBuilder conditionBuilder;
    
    /**
     * Table of fixed SQL fragments, column labels and log texts, filled by initStrings in the
     * static block and read only by index throughout the class.
     */
    private static String[] encodedStrings;
    
    static {
        // Runs before anything else in the static block so that encodedStrings is filled before
        // any code can index it.
        initStrings();
        conditionBuilder = new ConditionBuilder(null);
        defaultCondition = conditionBuilder.wrap((Task) IdentityMapper.INSTANCE);
        counter = 6;
    }
    
    public final PunishmentHandler getPunishmentHandler() {
        return this.punishmentHandler;
    }
    
    public final DebugLogger getDebugLogger() {
        return this.logger;
    }
    
    /**
     * Asked for on each call. hasTable and hasColumn use it for their metadata lookups.
     */
    public DatabaseMetaData getDatabaseMetaData() throws SQLException {
        return this.connection.getMetaData();
    }
    
    @Override
    public boolean isClosed() {
        try {
            return this.connection.isClosed();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    // Sums the row counts of all enabled tables.
    @Override
    public long countAll() {
        Table[] tables = Table.all();
        Collection<Table> enabledTables = new ArrayList<>();
        for (Table t : tables) {
            if (t.isEnabled()) {
                enabledTables.add(t);
            }
        }
        long sum = 0L;
        for (Table t : enabledTables) {
            long seed = sum;
            // The $default helper takes a bit mask where each set bit asks for one parameter's
            // default. Here 6 sets bits 1 and 2, so the column and activeOnly arguments take
            // whatever defaults DatabaseDefaults defines, and the null and false written here are
            // not used. With three enabled tables reporting 4, 0 and 7 rows, the sum is 11.
            sum = seed + DatabaseDefaults.countTable$default(this, t, null, false, 6, null);
        } 
        return sum;
    }
    
    @Override
    public void saveRecord(@NotNull PunishmentRecord record) throws IOException, SQLException {
        // build receives this database, the record, whether the configured driver equals one fixed
        // name, and the record id. It returns the column list and the matching value list that the
        // statement text below places in parentheses.
        Pair columnsAndValues = conditionBuilder.build(this, record, Intrinsics.areEqual((Object) this.logger.getConfig().getSqlDriver(), (Object) SqlDatabase.encodedStrings[2]), record.getId());
        String columns = (String) columnsAndValues.getFirst();
        String values = (String) columnsAndValues.getSecond();
        if (this.logger.isLevelEnabled(1)) {
            this.logger.debug((Object) (SqlDatabase.encodedStrings[3] + record));
        }
        // The text is encodedStrings[4], the type's table, the column list in parentheses,
        // encodedStrings[5] and the value list in parentheses. The binds that follow must match
        // the column order build produced, because every value is set positionally.
        StatementBinder preparedStatement = prepare((CharSequence) new StringBuilder().append(SqlDatabase.encodedStrings[4]).append(record.getType().getTable()).append('(').append(columns).append(SqlDatabase.encodedStrings[5]).append(values).append(')').toString());
        String executorName = record.getExecutorName();
        // Binding order is fixed: five strings, two longs, one byte, two strings and four
        // booleans, 14 values in all, plus warned as a 15th for warnings. The reason passes
        // through TextUtils.truncate with 2048 and a non-null executor name with 128, while a null
        // executor name is bound as null.
        String[] stringValues = {record.getUuid(), record.getIp(), TextUtils.truncate(record.getReason().toString(), 2048), record.getExecutorUuid(), executorName != null ? TextUtils.truncate(executorName, 128) : null};
        for (String item : stringValues) {
            preparedStatement.setString(item);
        } 
        long[] times = { record.getTime(), record.getUntil() };
        for (long item : times) {
            preparedStatement.setLong(item);
        } 
        // The byte template is set here, and the remaining strings and booleans are set on the
        // binder this call returns.
        StatementBinder stringsBinder = preparedStatement.setByte(record.getTemplate());
        // The scope is turned into text by ServerScopes.INSTANCE.format before it is bound, and
        // the origin follows it unchanged.
        String[] scopeAndOrigin = { ServerScopes.INSTANCE.format(record.getScope()), record.getOrigin() };
        for (String item : scopeAndOrigin) {
            stringsBinder.setString(item);
        } 
        boolean[] flags = { record.isSilent(), record.isIpBan(), record.isIpWildcard(), record.isActive() };
        for (boolean item : flags) {
            stringsBinder.setBoolean(item);
        } 
        // Only WARNING records bind a 15th value, so for warnings the value list from build needs
        // the matching extra slot, or the number of binds and placeholders would differ.
        if (record.getType() == PunishmentType.WARNING)
            preparedStatement.setBoolean(record.getWarned()); 
        // count executes the write. Its int result is not used here, and an SQLException
        // propagates because this method declares it.
        QueryRouter.count(stringsBinder);
    }
    
    @Override
    public EntryData findOrCreate(@NotNull EntryData record, boolean async) {
        // Mask 16 sets bit 4, so isInsert takes its default. The record's name and uuid fill the
        // first two parameters, its ip fills the server parameter and async fills countRows. The
        // record is then returned unchanged.
        DatabaseDefaults.logUpdate$default(this, record.getName(), record.getUuid(), record.getIp(), async, false, 16, null);
        return record;
    }
    
    @Override
    public void logUpdate(@Nullable String name, @Nullable String uuid, @Nullable String server, boolean countRows, boolean isInsert) {
        try {
            // Null name and server are replaced by fixed default texts before validation, so the
            // length check and every bind below see non-null values for both. uuid may stay null.
            String nameOrDefault = (name != null) ? name : SqlDatabase.encodedStrings[6];
            String serverOrDefault = (server != null) ? server : SqlDatabase.encodedStrings[7];
            // Intrinsics.compare(a, b) > 0 means a is greater than b. With a maximum of 16, a
            // 17-character name throws and a 16-character one passes. The IllegalArgumentException
            // is not an SQLException, so it skips the inner handler and leaves through the outer
            // rethrow.
            if (Intrinsics.compare(nameOrDefault.length(), this.getDebugLogger().getConfig().getMaxLength()) > 0)
                throw new IllegalArgumentException((SqlDatabase.encodedStrings[8] + nameOrDefault + SqlDatabase.encodedStrings[9] + String.valueOf(this.getDebugLogger().getConfig().getMaxLength())).toString()); 
            // A uuid longer than 36 characters is rejected. A null uuid passes this check and is
            // bound as null later.
            if (uuid != null && uuid.length() > 36)
                throw new IllegalArgumentException((SqlDatabase.encodedStrings[10] + uuid + SqlDatabase.encodedStrings[11]).toString()); 
            try {
                // matchesRecord repeats both checks and reports whether a history row already
                // exists for this name, uuid and server. When one does, this branch returns and
                // nothing is inserted.
                if (matchesRecord(nameOrDefault, uuid, serverOrDefault)) {
                    // The existing row gets a further statement only when countRows is set,
                    // history replacement is off, the server text contains no '#' and a uuid is
                    // present. In every other case the method returns without more SQL.
                    if (countRows && !this.logger.getConfig().replaceHistory() && !StringsKt.contains(serverOrDefault, '#', false) && uuid != null) {
                        Table t = Table.PLAYER_HISTORY;
                        String verificationCountQuery = SqlText.appendSet(SqlText.create(SqlDatabase.encodedStrings[12] + t), (CharSequence) SqlDatabase.encodedStrings[13]);
                        CharSequence punishmentCountQuery = (CharSequence) SqlDatabase.encodedStrings[14];
                        CharSequence[] parts = { verificationCountQuery, punishmentCountQuery };
                        // Both fragments must be non-empty before they are joined. An empty one
                        // throws IllegalArgumentException before any statement is prepared, and
                        // the same guard appears before most joins in this class.
                        for (CharSequence part : parts) {
                            if (part.length() <= 0) {
                                String message = SqlDatabase.encodedStrings[15];
                                throw new IllegalArgumentException(message.toString());
                            }
                        }
                        SqlText query = SqlText.of(SqlText.appendAnd(SqlText.appendAnd(SqlText.create(new StringBuilder().append(SqlText.unwrap(verificationCountQuery)).append(SqlDatabase.encodedStrings[16]).append(punishmentCountQuery).toString()), SqlDatabase.encodedStrings[17]), SqlDatabase.encodedStrings[18]));
                        StatementBinder preparedStatement = prepare(query);
                        // Binds server, uuid and name in this order, the order their placeholders
                        // appear in the text assembled above, and runs the statement through
                        // QueryRouter.count.
                        String[] params = { serverOrDefault, uuid, nameOrDefault };
                        for (String item : params) {
                            preparedStatement.setString(item);
                        } 
                        QueryRouter.count(preparedStatement);
                    }  
                    return;
                } 
                // With history replacement on and isInsert set, a statement on
                // Table.PLAYER_HISTORY bound to name and uuid runs first. Control then falls
                // through to the insert below; with replacement off or isInsert false, only the
                // insert runs.
                if (this.logger.getConfig().replaceHistory() && isInsert) {
                    Table t = Table.PLAYER_HISTORY;
                    String verificationCountQuery = SqlText.create(SqlDatabase.encodedStrings[19] + t);
                    CharSequence condition = (CharSequence) SqlDatabase.encodedStrings[20];
                    CharSequence[] parts = { verificationCountQuery, condition };
                    for (CharSequence part : parts) {
                        if (part.length() <= 0) {
                            String message = SqlDatabase.encodedStrings[21];
                            throw new IllegalArgumentException(message.toString());
                        }
                    }
                    SqlText query = SqlText.of(SqlText.appendAnd(SqlText.create(new StringBuilder().append(SqlText.unwrap(verificationCountQuery)).append(SqlDatabase.encodedStrings[22]).append(condition).toString()), SqlDatabase.encodedStrings[23]));
                    StatementBinder preparedStatement = prepare(query);
                    String[] params = { nameOrDefault, uuid };
                    for (String item : params) {
                        preparedStatement.setString(item);
                    } 
                    QueryRouter.count(preparedStatement);
                } 
                Table historyTable = Table.PLAYER_HISTORY;
                CharSequence columns = (CharSequence) SqlDatabase.encodedStrings[24];
                // One placeholder per column: number of commas plus one.
                int commaCount = 0;
                for (int i = 0; i < columns.length(); i++) {
                    char item = columns.charAt(i);
                    if (item == ',')
                        commaCount++; 
                } 
                String verificationValues = SqlDatabase.encodedStrings[25];
                // With no commas, verificationValues keeps the fixed text from encodedStrings[25]
                // and the loop below is skipped.
                if (commaCount > 0) {
                    StringBuilder placeholders = new StringBuilder(commaCount * 2);
                    // IntRange(0, commaCount) includes both ends, so the loop runs commaCount + 1
                    // times: two commas give three iterations and three copies of
                    // encodedStrings[26]. dropLast(…, 1) then removes the final character of the
                    // joined copies. The capacity commaCount * 2 only sets the builder's starting
                    // size.
                    Iterable range = (Iterable) new IntRange(0, commaCount);
                    Iterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        ((IntIterator) iterator).nextInt();
                        placeholders.append(SqlDatabase.encodedStrings[26]);
                    } 
                    verificationValues = StringsKt.dropLast(placeholders.toString(), 1);
                } 
                // The insert binds name, uuid and server in column order. It runs through
                // QueryRouter.route, unlike the two earlier statements, which go through count.
                StatementBinder insertStatement = prepare(SqlText.of(SqlText.create(new StringBuilder().append(SqlDatabase.encodedStrings[27]).append(historyTable).append('(').append(columns).append(SqlDatabase.encodedStrings[28]).append(verificationValues).append(')').toString())));
                String[] params = { nameOrDefault, uuid, serverOrDefault };
                for (String item : params) {
                    insertStatement.setString(item);
                } 
                QueryRouter.route(insertStatement);
                if (this.logger.isLevelEnabled(1))
                    this.logger.debug((Object) (SqlDatabase.encodedStrings[29] + nameOrDefault + ':' + uuid + ':' + serverOrDefault + ']')); 
            } catch (SQLException ex) {
                // An SQLException whose message contains the fixed text encodedStrings[30] is
                // dropped silently. Any other SQLException goes to the dialect's logError, and the
                // method then returns normally, so SQL failures from this block never reach the
                // caller.
                String message = ex.getMessage();
                if (message != null && StringsKt.contains(message, SqlDatabase.encodedStrings[30], false))
                    return; 
                getDialect().logError((Throwable) ex);
            } 
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    @Override
    public int countRecords(@NotNull EntryData record) {
        try {
            Table historyTable = Table.PLAYER_HISTORY;
            // Builds a statement on Table.PLAYER_HISTORY with appendSet, binds uuid and then ip,
            // and returns QueryRouter.count's int unchanged. That is the same call the writes in
            // this class use to execute.
            String verificationCountQuery = SqlText.appendSet(SqlText.create(SqlDatabase.encodedStrings[31] + historyTable), (CharSequence) SqlDatabase.encodedStrings[32]);
            CharSequence condition = (CharSequence) SqlDatabase.encodedStrings[33];
            CharSequence[] parts = { verificationCountQuery, condition };
            for (CharSequence part : parts) {
                if (part.length() <= 0) {
                    String message = SqlDatabase.encodedStrings[34];
                    throw new IllegalArgumentException(message.toString());
                }
            }
            SqlText query = SqlText.of(SqlText.appendAnd(SqlText.create(new StringBuilder().append(SqlText.unwrap(verificationCountQuery)).append(SqlDatabase.encodedStrings[35]).append(condition).toString()), SqlDatabase.encodedStrings[36]));
            StatementBinder preparedStatement = prepare(query);
            String[] params = { record.getUuid(), record.getIp() };
            for (String item : params) {
                preparedStatement.setString(item);
            } 
            return QueryRouter.count(preparedStatement);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    @Override
    public void close() {
        try {
            this.connection.close();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    private final Statement createStatement() throws SQLException {
        return this.connection.createStatement();
    }
    
    @Override
    public long getCurrentTime() {
        // Without database time, the result is the system milliseconds plus the configured offset.
        // For example, an offset of 500 and a system time of 1,000,000 return 1,000,500, and the
        // dialect is left untouched.
        long currentTime = System.currentTimeMillis();
        long timeOffset = this.logger.getConfig().getTimeOffset();
        if (!this.logger.getConfig().useDatabaseTime())
            return currentTime + timeOffset; 
        // With database time, a fresh Calendar holds the current system instant, so
        // getTimeInMillis is still epoch milliseconds. Adding the zone's offset at that instant
        // shifts the value to wall-clock milliseconds in the dialect's zone; a zone at UTC+1 adds
        // 3,600,000.
        TimeZone sqlTimeZone = TimeZone.getTimeZone(getDialect().getTimeZoneId());
        Calendar c = Calendar.getInstance(sqlTimeZone);
        Preconditions.checkNotNull(c, SqlDatabase.encodedStrings[37]);
        long currentSqlTime = c.getTimeInMillis();
        long newTime = timeOffset + (currentSqlTime + sqlTimeZone.getOffset(currentSqlTime));
        long diff = newTime - currentTime;
        // The gap to the system clock is stored on the dialect on every call. With offset 0 and a
        // UTC+1 zone it is about 3,600,000, a few milliseconds more because the calendar is read
        // after currentTime.
        getDialect().setTimeOffset(diff);
        return newTime;
    }
    
    @Override
    public List selectRecords(@Nullable String player, @Nullable String ip, @NotNull PunishmentType type, @Nullable String scope, boolean single, int limit) throws IOException, SQLException {
        String singleClause;
        // Here cache is a local ScopeCondition for the requested scope. Its text is concatenated
        // into the query string, and its values are bound later through the binder chain.
        ScopeCondition cache = new ScopeCondition(this.plugin, scope, false, 4, null);
        Task singleCondition = conditionBuilder.none();
        // single adds a parenthesised clause around the handler's prefix and puts
        // SelectRecordsNowBinding first in the chain, because that clause comes first in the text.
        // Otherwise a fixed clause is used and the chain starts empty.
        if (single) {
            singleClause = "(" + (SqlDatabase.encodedStrings[38] + getPunishmentHandler().getPrefix() + SqlDatabase.encodedStrings[39]) + SqlDatabase.encodedStrings[40];
            singleCondition = (Task) SelectRecordsNowBinding.INSTANCE;
        } else {
            singleClause = SqlDatabase.encodedStrings[41];
        } 
        // limit is an int, so concatenating it adds only digits and an optional minus sign to the
        // text. The prefix and the scope text are concatenated too.
        String query = SqlDatabase.encodedStrings[42] + type.getTable() + SqlDatabase.encodedStrings[43] + singleClause + SqlDatabase.encodedStrings[44] + this.punishmentHandler.getPrefix() + SqlDatabase.encodedStrings[45] + cache + SqlDatabase.encodedStrings[46] + limit;
        // Chain order is the single binder, then player, ip and scope values through
        // StringBinderWithHandler, matching the order in which the clauses appear in the query.
        Task condition = conditionBuilder.and(singleCondition, (Task) new StringBinderWithHandler(player, ip, cache));
        // readAll turns each row of the result into a record of the given type.
        return readAll(QueryRouter.route(prepare(query), condition), type);
    }
    
    @Override
    public int countPunishments(@Nullable String player, @NotNull PunishmentType type, @Nullable String scope, boolean single) {
        try {
            String singleClause;
            ScopeCondition cache = new ScopeCondition(this.plugin, scope, false, 4, null);
            Task singleCondition = conditionBuilder.none();
            if (single) {
                singleClause = "(" + (SqlDatabase.encodedStrings[47] + getPunishmentHandler().getPrefix() + SqlDatabase.encodedStrings[48]) + SqlDatabase.encodedStrings[49];
                singleCondition = conditionBuilder.and(singleCondition, (Task) DeleteRecordsNowBinding.INSTANCE);
            } else {
                singleClause = SqlDatabase.encodedStrings[50];
            } 
            // TableBinder supplies player and scope values after the single clause's binder, in
            // the same order as the where text built below.
            Task condition = conditionBuilder.and(singleCondition, (Task) new TableBinder(player, cache));
            Table table = type.getTable();
            CharSequence selection = (CharSequence) SqlDatabase.encodedStrings[51];
            // The count text joins encodedStrings[52], the selection, encodedStrings[53] and the
            // table. The where part is the single clause, encodedStrings[54] and the scope
            // condition text.
            String countQuery = SqlText.create(new StringBuilder().append(SqlDatabase.encodedStrings[52]).append(selection).append(SqlDatabase.encodedStrings[53]).append(table).toString());
            CharSequence where = (CharSequence) (singleClause + SqlDatabase.encodedStrings[54] + cache);
            CharSequence[] parts = { countQuery, where };
            for (CharSequence part : parts) {
                if (part.length() <= 0) {
                    String message = SqlDatabase.encodedStrings[55];
                    throw new IllegalArgumentException(message.toString());
                }
            }
            ResultSet rs = QueryRouter.route(prepare(SqlText.of(SqlText.create(new StringBuilder().append(SqlText.unwrap(countQuery)).append(SqlDatabase.encodedStrings[56]).append(where).toString()))), condition);
            // The first column of the first row is the count. No row at all gives 0.
            Integer result = rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
            return (result != null) ? result.intValue() : 0;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    @Override
    public PunishmentRecord findRecord(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope) {
        try {
            ScopeCondition cache = new ScopeCondition(this.plugin, scope, false, 4, null);
            Table table = type.getTable();
            String select = SqlText.create(SqlDatabase.encodedStrings[57] + table);
            CharSequence whereClause = (CharSequence) SqlDatabase.encodedStrings[58];
            CharSequence[] parts = { select, whereClause };
            for (CharSequence part : parts) {
                if (part.length() <= 0) {
                    String message = SqlDatabase.encodedStrings[59];
                    throw new IllegalArgumentException(message.toString());
                }
            }
            String query = SqlText.create(new StringBuilder().append(SqlText.unwrap(select)).append(SqlDatabase.encodedStrings[60]).append(whereClause).toString());
            // uuid is bound before cache.applyTo because its placeholder sits in the where clause,
            // ahead of the scope text appended after it. The statement is ordered by
            // encodedStrings[61] and capped at one row.
            StatementBinder stringsBinder = prepare(SqlText.of(SqlText.limit(SqlText.orderBy(SqlText.create(SqlText.unwrap(query) + cache), SqlDatabase.encodedStrings[61]), Integer.valueOf(1)))).setString(uuid);
            cache.applyTo(stringsBinder);
            ResultSet rs = QueryRouter.route(stringsBinder);
            // Returns null when no row matches.
            return rs.next() ? readRecord(rs, type) : null;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    @Override
    public List findRecords(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope, int limit) {
        try {
            ScopeCondition cache = new ScopeCondition(this.plugin, scope, false, 4, null);
            Table table = type.getTable();
            String select = SqlText.create(SqlDatabase.encodedStrings[62] + table);
            CharSequence whereClause = (CharSequence) SqlDatabase.encodedStrings[63];
            CharSequence[] parts = { select, whereClause };
            for (CharSequence part : parts) {
                if (part.length() <= 0) {
                    String message = SqlDatabase.encodedStrings[64];
                    throw new IllegalArgumentException(message.toString());
                }
            }
            String query = SqlText.create(new StringBuilder().append(SqlText.unwrap(select)).append(SqlDatabase.encodedStrings[65]).append(whereClause).toString());
            // Same layout as findRecord, but with the caller's limit, and every returned row is
            // read through readAll.
            StatementBinder stringsBinder = prepare(SqlText.of(SqlText.limit(SqlText.orderBy(SqlText.create(SqlText.unwrap(query) + cache), SqlDatabase.encodedStrings[66]), Integer.valueOf(limit)))).setString(uuid);
            cache.applyTo(stringsBinder);
            return readAll(QueryRouter.route(stringsBinder), type);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    @Override
    public boolean hasColumn(@NotNull Table toTable, @NotNull String column, boolean useDbMetaData) throws SQLException {
        boolean next;
        // When useDbMetaData is true, the check runs a query built from the table and column names
        // and reports whether it returns a row. When it is false, the check asks
        // DatabaseMetaData.getColumns.
        if (useDbMetaData) {
            next = QueryRouter.route(prepare((CharSequence) (SqlDatabase.encodedStrings[67] + toTable + SqlDatabase.encodedStrings[68] + column + SqlDatabase.encodedStrings[69]))).next();
        } else {
            DatabaseMetaData databaseMetaData = getDatabaseMetaData();
            // Mask 3 asks for the defaults of both the locale and the boolean, giving the same
            // locale-independent name that isTableReady uses.
            String tableName = Table.tableName(toTable, null, false, 3, null);
            DatabaseManager connectionManager = getDialect();
            String columnName;
            // Some drivers store column names in upper case.
            if (Intrinsics.areEqual((Object) ((DebugLogger) connectionManager.context.getService(DebugLogger.class)).getConfig().getSqlDriver(), (Object) SqlDatabase.encodedStrings[70])) {
                // Locale.ENGLISH keeps the upper-casing independent of the default locale. In a
                // Turkish default locale, for example, 'i' would otherwise become a dotted
                // capital.
                columnName = column.toUpperCase(Locale.ENGLISH);
            } else {
                columnName = column;
            }
            // getColumns treats tableName and columnName as LIKE patterns, so '_' and '%' in them
            // match other characters. Null catalog and schema search all of them, and the result
            // set is closed in the finally block whatever next() returns.
            ResultSet columns = databaseMetaData.getColumns(null, null, tableName, columnName);
            try {
                next = columns.next();
            } finally {
                columns.close();
            }
        }
        return next;
    }
    
    @Override
    public boolean isTableReady(@NotNull Table table) throws SQLException {
        return hasTable(Table.tableName(table, null, false, 3, null));
    }
    
    // True when the metadata lists a table of that name.
    @Override
    public boolean hasTable(@NotNull String name) throws SQLException {
        // getTables also takes the name as a pattern, and a null type list includes every table
        // type. The result set is closed after next() is read.
        ResultSet rs = getDatabaseMetaData().getTables(null, null, name, null);
        try {
            return rs.next();
        } finally {
            rs.close();
        }
    }
    
    // Name history rows seen with the ip, newest first.
    @Override
    public List queryPage(@Nullable String ip, int limit) {
        try {
            // ip is bound as given and limit goes through SqlText.limit, so every matching row up
            // to that count is returned in date order.
            String query = SqlText.limit(SqlText.create("SELECT * FROM " + Table.PLAYER_HISTORY + " WHERE ip = ? ORDER BY date DESC"), Integer.valueOf(limit));
            return readEntries(QueryRouter.route(prepare(SqlText.of(query)).setString(ip)));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    @Override
    public EntryData parseEntry(@NotNull ResultSet resultSet, boolean seconds, @NotNull String driver) throws SQLException {
        // Reads the name, uuid, ip and date columns by label. The date goes through
        // punishmentHandler.readDate with the seconds flag and driver text. Each call in this
        // class passes false, with the configured driver from readEntries and lookup and the mode
        // text from copyTable.
        return new EntryData(resultSet.getString("name"), resultSet.getString("uuid"), resultSet.getString("ip"), this.punishmentHandler.readDate(resultSet, "date", seconds, driver));
    }
    
    // One page of the type's rows, newest first. Pages count from 0.
    @Override
    public Collection selectRange(@NotNull PunishmentType type, @NotNull Number page, @NotNull Number pageSize, boolean activeOnly) {
        try {
            String query = SqlText.create("SELECT * FROM " + type.getTable());
            if (activeOnly) {
                query = SqlText.where(query, "active = ?");
            }
            // Pages start at 0: page 2 with size 10 gives OFFSET 20 and LIMIT 10, rows 21 to 30.
            // Both Numbers are read with longValue, so fractional inputs such as 2.7 become 2.
            long offset = page.longValue() * pageSize.longValue();
            query = SqlText.append(SqlText.limit(SqlText.orderBy(query, "time DESC"), Long.valueOf(pageSize.longValue())), (CharSequence) ("OFFSET " + offset));
            StatementBinder statement = prepare(SqlText.of(query));
            // The active flag is the only parameter. It is bound only when the clause was added,
            // so the placeholder count always matches.
            if (activeOnly) {
                statement.setBoolean(true);
            }
            return readAll(QueryRouter.route(statement), type);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    // The stored row with the record's id; with activeOnly, only while it is active.
    @Override
    public PunishmentRecord withFlag(@NotNull PunishmentRecord record, boolean activeOnly) {
        try {
            // The id is bound first, then true for the active clause only when that clause was
            // appended. LIMIT 1 means at most one record is read.
            String query = SqlText.where(SqlText.create("SELECT * FROM " + record.getType().getTable()), "id = ?");
            if (activeOnly) {
                query = SqlText.appendAnd(query, "active = ?");
            }
            StatementBinder statement = prepare(SqlText.of(SqlText.limit(query, Integer.valueOf(1)))).setLong(record.getId());
            if (activeOnly) {
                statement.setBoolean(true);
            }
            ResultSet rs = QueryRouter.route(statement);
            return rs.next() ? readRecord(rs, record.getType()) : null;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    @Override
    public PunishmentRecord findByKey(@Nullable String uuid, @Nullable String ip, @NotNull PunishmentType type, boolean active, boolean ipBan) {
        return findByKeyAndFlag(uuid, ip, type, null, active, ipBan);
    }
    
    // The newest row of the type for the uuid or, for ip bans, the ip, in the given scope.
    @Override
    public PunishmentRecord findByKeyAndFlag(@Nullable String uuid, @Nullable String ip, @NotNull PunishmentType type, @Nullable String scope, boolean active, boolean ipBan) {
        try {
            ScopeCondition cache = new ScopeCondition(this.plugin, scope, false, 4, null);
            // ipBan picks the key column and is also bound as the ip_ban value. With ipBan false
            // and uuid "u", the binds are "u", false and active, then the scope's own values.
            String query = SqlText.where(SqlText.create("SELECT * FROM " + type.getTable()), (CharSequence) (ipBan ? "ip = ? AND ip_ban = ?" : "uuid = ? AND ip_ban = ?"));
            query = SqlText.appendAnd(query, "active = ?");
            // The scope text follows the active clause, so cache.applyTo runs after the three
            // direct binds.
            String scoped = SqlText.create(SqlText.unwrap(query) + cache);
            StatementBinder statement = prepare(SqlText.of(SqlText.limit(SqlText.orderBy(scoped, "time DESC"), Integer.valueOf(1))));
            statement.setString(ipBan ? ip : uuid).setBoolean(ipBan).setBoolean(active);
            cache.applyTo(statement);
            ResultSet rs = QueryRouter.route(statement);
            return rs.next() ? readRecord(rs, type) : null;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    // The oldest row of the type for the uuid in the given scope.
    @Override
    public PunishmentRecord findFirst(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope) throws SQLException {
        ScopeCondition cache = new ScopeCondition(this.plugin, scope, false, 4, null);
        // Ascending time with LIMIT 1 returns the earliest row. Rows with equal times come back in
        // whatever order the database chooses.
        String query = SqlText.where(SqlText.create("SELECT * FROM " + type.getTable()), "uuid = ?");
        StatementBinder statement = prepare(SqlText.of(SqlText.limit(SqlText.orderBy(SqlText.create(SqlText.unwrap(query) + cache), "time ASC"), Integer.valueOf(1)))).setString(uuid);
        cache.applyTo(statement);
        ResultSet rs = QueryRouter.route(statement);
        return rs.next() ? readRecord(rs, type) : null;
    }
    
    @Override
    public PunishmentRecord findById(long id, @NotNull PunishmentType type, @Nullable String scope) throws SQLException {
        ScopeCondition cache = new ScopeCondition(this.plugin, scope, false, 4, null);
        // There is no ORDER BY. LIMIT 1 returns one matching row in the given scope, and the id is
        // bound before the scope values.
        String query = SqlText.where(SqlText.create("SELECT * FROM " + type.getTable()), "id = ?");
        StatementBinder statement = prepare(SqlText.of(SqlText.limit(SqlText.create(SqlText.unwrap(query) + cache), Integer.valueOf(1)))).setLong(id);
        cache.applyTo(statement);
        ResultSet rs = QueryRouter.route(statement);
        return rs.next() ? readRecord(rs, type) : null;
    }
    
    // The newest row of the type for any uuid the name was seen with, or for the ip.
    @Override
    public PunishmentRecord findByName(@NotNull String name, @Nullable String ip, @Nullable String scope, @NotNull PunishmentType type) {
        try {
            ScopeCondition cache = new ScopeCondition(this.plugin, scope, false, 4, null);
            // Matches rows whose uuid appears in name history under the name, or whose ip equals
            // the given ip. The binds are name, then ip, then the scope's values.
            String query = SqlText.where(SqlText.create("SELECT * FROM " + type.getTable()), (CharSequence) ("(uuid IN (SELECT uuid FROM " + Table.PLAYER_HISTORY + " WHERE name = ?) OR ip = ?)"));
            StatementBinder statement = prepare(SqlText.of(SqlText.limit(SqlText.orderBy(SqlText.create(SqlText.unwrap(query) + cache), "time DESC"), Integer.valueOf(1))));
            statement.setString(name).setString(ip);
            cache.applyTo(statement);
            ResultSet rs = QueryRouter.route(statement);
            return rs.next() ? readRecord(rs, type) : null;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    // Counts the table's rows that hold a value in the column ("*" counts every row).
    @Override
    public long countTable(@NotNull Table table, @NotNull String column, boolean activeOnly) {
        try {
            // column and table are concatenated into the text, not bound, so column has to be a
            // valid SQL expression. COUNT(*) counts every row, and a named column counts its
            // non-null values.
            String query = SqlText.create("SELECT COUNT(" + column + ") FROM " + table);
            if (activeOnly) {
                query = SqlText.where(query, "active = ?");
            }
            StatementBinder statement = prepare(SqlText.of(query));
            if (activeOnly) {
                statement.setBoolean(true);
            }
            ResultSet rs = QueryRouter.route(statement);
            // No row yields 0.
            return rs.next() ? rs.getLong(1) : 0L;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    @Override
    public boolean exists(@NotNull String uuid, @NotNull PunishmentType type) {
        try {
            // Selects only the id with LIMIT 1. The result is true when any row of the type has
            // the uuid.
            String query = SqlText.where(SqlText.create("SELECT id FROM " + type.getTable()), "uuid = ?");
            return QueryRouter.route(prepare(SqlText.of(SqlText.limit(query, Integer.valueOf(1)))).setString(uuid)).next();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    // Name history rows of the uuid, newest first.
    @Override
    public ResultSet executeQuery(@NotNull String uuid, int limit) throws SQLException {
        String query = SqlText.where(SqlText.create("SELECT * FROM " + Table.PLAYER_HISTORY), "uuid = ?");
        // Returns the ResultSet open, so the caller reads it. The rows are ordered by date
        // descending and capped by limit.
        return QueryRouter.route(prepare(SqlText.of(SqlText.limit(SqlText.orderBy(query, "date DESC"), Integer.valueOf(limit)))).setString(uuid));
    }
    
    @Override
    public ResultSet query(@NotNull String sql) {
        // sql is passed as a plain String, so prepare gives the binder a null label. No parameters
        // are bound here.
        return QueryRouter.route(prepare(sql));
    }
    
    @Override
    public List listAll(@NotNull String uuid) {
        try {
            String query = SqlText.where(SqlText.create("SELECT * FROM " + Table.PLAYER_HISTORY), "uuid = ?");
            // There is no limit: every history row of the uuid is returned, newest first.
            return readEntries(QueryRouter.route(prepare(SqlText.of(SqlText.orderBy(query, "date DESC"))).setString(uuid)));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    // The newest name history row of the name.
    @Override
    public EntryData lookup(@Nullable String name) {
        try {
            // A null name returns null without touching the database.
            if (name == null) {
                return null;
            }
            String query = SqlText.where(SqlText.create("SELECT * FROM " + Table.PLAYER_HISTORY), "name = ?");
            ResultSet rs = QueryRouter.route(prepare(SqlText.of(SqlText.limit(SqlText.orderBy(query, "date DESC"), Integer.valueOf(1)))).setString(name));
            // parseEntry reads the row with seconds false and the configured driver.
            return rs.next() ? parseEntry(rs, false, this.logger.getConfig().getSqlDriver()) : null;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    // Name history rows of the name, newest first.
    @Override
    public List listPage(@Nullable String name, int limit) {
        try {
            String query = SqlText.where(SqlText.create("SELECT * FROM " + Table.PLAYER_HISTORY), "name = ?");
            return readEntries(QueryRouter.route(prepare(SqlText.of(SqlText.limit(SqlText.orderBy(query, "date DESC"), Integer.valueOf(limit)))).setString(name)));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    // The id the database gave the stored record, or -1 when no row matches.
    @Override
    public long getRecordId(@NotNull PunishmentRecord record) {
        try {
            String query = SqlText.appendAnd(SqlText.where(SqlText.create("SELECT id FROM " + record.getType().getTable()), "uuid = ?"), "time = ?");
            // When several rows share uuid and time, ordering by id descending returns the highest
            // id.
            ResultSet rs = QueryRouter.route(prepare(SqlText.of(SqlText.limit(SqlText.orderBy(query, "id DESC"), Integer.valueOf(1)))).setString(record.getUuid()).setLong(record.getTime()));
            return rs.next() ? rs.getLong(1) : -1L;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    private final List readEntries(ResultSet rs) throws SQLException {
        List entries = new ArrayList();
        // The driver text is read once, before the loop, and reused for each row.
        String driver = this.logger.getConfig().getSqlDriver();
        while (rs.next()) {
            entries.add(parseEntry(rs, false, driver));
        }
        return entries;
    }

    @Override
    public boolean matchesRecord(@Nullable String name, @Nullable String uuid, @NotNull String server) {
        try {
            // The name is limited by the configured maximum name length. A null name
            // skips this check.
            if (name != null && Intrinsics.compare(name.length(), getDebugLogger().getConfig().getMaxLength()) > 0) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append(SqlDatabase.encodedStrings[178])
                        .append(name)
                        .append(SqlDatabase.encodedStrings[179])
                        .append(String.valueOf(getDebugLogger().getConfig().getMaxLength()))
                        .toString());
            }

            if (uuid != null && uuid.length() > 36) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append(SqlDatabase.encodedStrings[180])
                        .append(uuid)
                        .append(SqlDatabase.encodedStrings[181])
                        .toString());
            }

            var table = Table.PLAYER_HISTORY;
            var tableName = SqlText.create(new StringBuilder()
                .append(SqlDatabase.encodedStrings[182])
                .append(table)
                .toString());

            var uuidColumn = SqlDatabase.encodedStrings[183];

            for (var value : new CharSequence[] { tableName, uuidColumn }) {
                if (!(value.length() > 0)) {
                    throw new IllegalArgumentException(SqlDatabase.encodedStrings[184]);
                }
            }

            // The statement is limited to one row, so the result only tells whether any matching
            // row exists.
            var template = SqlText.limit(SqlText.appendAnd(SqlText.appendAnd(SqlText.create(new StringBuilder()
                            .append(SqlText.unwrap(tableName))
                            .append(SqlDatabase.encodedStrings[185])
                            .append(uuidColumn)
                            .toString()),
                    (CharSequence) SqlDatabase.encodedStrings[186]),
                    (CharSequence) SqlDatabase.encodedStrings[187]),
                    (Number) Integer.valueOf(1));

            var format = SqlText.of(template);
            var query = prepare(format);
            // uuid is normalised through InputValidator before it is bound. name and server are
            // bound as given.
            var normalizedUuid = InputValidator.INSTANCE.normalizeNullable(uuid);

            // Parameters are bound in this order: name, normalized uuid, server. Null
            // entries are bound as they are.
            for (var element : new String[] { name, normalizedUuid, server }) {
                query.setString(element);
            }

            // true when at least one row comes back, false when none does.
            return QueryRouter.route(query).next();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void copyTable(@Nullable final Connection connection, @NotNull final Table type, final boolean cacheOnly) throws IOException, SQLException {
        // A null source connection makes the whole call a no-op.
        if (connection == null) {
            return;
        }

        // Tables with records are copied row by row as punishment records, and
        // Table.PLAYER_HISTORY is replayed as name history. For any other table the source rows
        // are read, but nothing is written.
        final var updateBinary = type.hasRecords();
        final var checkTable = type == Table.PLAYER_HISTORY;

        // In cacheOnly mode, the SERVERS, CONFIG and SYNC tables return before any query runs.
        if (cacheOnly && (type == Table.SERVERS || type == Table.CONFIG || type == Table.SYNC)) {
            return;
        }

        // mode is one of two fixed texts chosen by cacheOnly. It is later passed to parseEntry as
        // that method's driver argument.
        final var mode = (cacheOnly ? SqlDatabase.encodedStrings[188] : SqlDatabase.encodedStrings[189]);

        // Mask 1 asks only for the locale default, so cacheOnly chooses which name variant is read
        // from the source connection.
        final var sqlQuery = Table.tableName(type, null, cacheOnly, 1, null);
        // try-with-resources closes the result set and then the statement, whether the loop
        // finishes or a row throws.
        try (PreparedStatement statement = connection.prepareStatement(SqlDatabase.encodedStrings[190]
                + sqlQuery);
             ResultSet rs = statement.executeQuery()) {
            if (updateBinary) {
                while (rs.next()) {
                    final var record = this.readRecord(rs, type.getType());
                    // Looks up the row with the same id in this database, whether or not it is
                    // active.
                    final var cached = withFlag(record, false);

                    if (cached != null) {
                        // When a row with that id already exists, the record is saved only if that
                        // row is active and its uuid differs from the incoming one. Otherwise the
                        // record is skipped.
                        if (cached.isActive() && !Intrinsics.areEqual((Object) cached.getUuid(), (Object) record.getUuid())) {
                            try {
                                // A failing save is logged as severe with the id, the message and
                                // the record, and the loop moves on to the next row. The stack
                                // trace prints only at debug level 1, and an IOException from
                                // saveRecord is not caught here.
                                saveRecord(record);
                            } catch (SQLException ex) {
                                plugin.getLogger().severe(new StringBuilder()
                                    .append(SqlDatabase.encodedStrings[191])
                                    .append(record.getId())
                                    .append(SqlDatabase.encodedStrings[192])
                                    .append(ex.getMessage())
                                    .append(SqlDatabase.encodedStrings[193])
                                    .append(record)
                                    .toString());

                                if (logger.isLevelEnabled(1)) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } else {
                        try {
                            // When no row has that id, the record is saved, with the same per-row
                            // error handling as above.
                            saveRecord(record);
                        } catch (SQLException sqlError) {
                            plugin.getLogger().severe(new StringBuilder()
                                .append(SqlDatabase.encodedStrings[191])
                                .append(record.getId())
                                .append(SqlDatabase.encodedStrings[192])
                                .append(sqlError.getMessage())
                                .append(SqlDatabase.encodedStrings[193])
                                .append(record)
                                .toString());

                            if (logger.isLevelEnabled(1)) {
                                sqlError.printStackTrace();
                            }
                        }
                    }
                }
            } else if (checkTable) {
                EntryData record;

                while (rs.next()) {
                    record = this.parseEntry(rs, false, mode);
                    // Each entry is replayed through logUpdate with mask 16, so isInsert takes its
                    // default and countRows is false. The entry's ip fills the server parameter.
                    DatabaseDefaults.logUpdate$default(this, record.getName(), record.getUuid(), record.getIp(), false, false, 16, null);
                }
            }
        }
    }

    @Override
    public PunishmentRecord readRecord(@NotNull ResultSet resultSet, @NotNull PunishmentType kind) throws SQLException {
        // The record is built with kind.getCategory(), not kind itself. kind still decides whether
        // the warned column and the removal columns are read below.
        var baseKind = kind.getCategory();
        // The uuid is normalised, and a null executor uuid is replaced by a fixed default text.
        var uuid = InputValidator.INSTANCE.normalizeNullable(resultSet.getString(SqlDatabase.encodedStrings[194]));
        var ip = resultSet.getString(SqlDatabase.encodedStrings[195]);
        CharSequence reason = resultSet.getString(SqlDatabase.encodedStrings[196]);

        var executorUuid = resultSet.getString(SqlDatabase.encodedStrings[197]);

        if (executorUuid == null) {
            executorUuid = (SqlDatabase.encodedStrings[198]);
        }

        var executorName = resultSet.getString(SqlDatabase.encodedStrings[199]);

        // Optional columns: a missing column reads as null
        String scope;
        // If the driver throws SQLException for a column that is not there, that column reads as
        // null instead of failing the whole row.
        try {
            scope = resultSet.getString(SqlDatabase.encodedStrings[200]);
        } catch (SQLException ignored) {
            scope = null;
        }

        String origin;
        try {
            origin = resultSet.getString(SqlDatabase.encodedStrings[201]);
        } catch (SQLException ignored) {
            origin = null;
        }

        var time = resultSet.getLong(SqlDatabase.encodedStrings[202]);
        var until = resultSet.getLong(SqlDatabase.encodedStrings[203]);

        // Narrowing getInt to a byte keeps the low 8 bits: 5 stays 5 and 200 becomes -56.
        byte template = ((byte) resultSet.getInt(SqlDatabase.encodedStrings[204]));

        var silent = resultSet.getBoolean(SqlDatabase.encodedStrings[205]);
        var ipBan = resultSet.getBoolean(SqlDatabase.encodedStrings[206]);
        var active = resultSet.getBoolean(SqlDatabase.encodedStrings[207]);

        // Mask 16384 sets bit 14, so the id parameter takes its constructor default and the 0L
        // written here is not used. setId below fills the id when punishmentHandler.isPlayerObject
        // returns false for the row.
        var record = new PunishmentRecord(baseKind, uuid, ip, reason, executorUuid, executorName, scope, origin, time, until, template, silent, ipBan, active, 0L, 16384, null);

        if (kind == PunishmentType.WARNING) {
            // Only WARNING reads the warned column.
            record.setWarned(resultSet.getBoolean(SqlDatabase.encodedStrings[208]));
        }

        if (!punishmentHandler.isPlayerObject(resultSet)) {
            record.setId(resultSet.getLong(SqlDatabase.encodedStrings[209]));
        }

        // Kicks skip every removal column. For other kinds, a null timestamp gives removedAt 0,
        // and absent remover or note columns read as null.
        if (kind != PunishmentType.KICK) {
            var calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, SqlDatabase.encodedStrings[210]);

            calendar.setTimeZone(TimeZone.getTimeZone(SqlDatabase.encodedStrings[211]));

            final Timestamp timestamp = resultSet.getTimestamp(SqlDatabase.encodedStrings[212]);
            if (timestamp != null) {
                calendar.setTime(timestamp);
                record.setRemovedAt(calendar.getTimeInMillis());
            } else {
                record.setRemovedAt(0L);
            }

            String actorUuid;
            try {
                actorUuid = resultSet.getString(SqlDatabase.encodedStrings[213]);
            } catch (SQLException ignored) {
                actorUuid = null;
            }
            // The remover's uuid is normalised the same way as the record's own uuid.
            record.setRemovedByUuid(InputValidator.INSTANCE.normalizeNullable(actorUuid));

            String actorName;
            try {
                actorName = resultSet.getString(SqlDatabase.encodedStrings[214]);
            } catch (SQLException ignored) {
                actorName = null;
            }
            record.setRemovedByName(actorName);

            String note;
            try {
                note = resultSet.getString(SqlDatabase.encodedStrings[215]);
            } catch (SQLException ignored) {
                note = null;
            }
            record.setRemovalReason(note);
        }

        return record;
    }

    @Override
    public StatementBinder prepare(@NotNull CharSequence query) {
        try {
            // Each call prepares a new statement on the shared connection. The binder receives
            // that statement together with this database.
            final var statement = connection.prepareStatement(query.toString());
            // The binder with logging is used only when the statement mode setting equals one
            // configured value. The label comes from the query only when it is a SqlText.
            if (statement != null) {
                return Intrinsics.areEqual((Object) this.logger.getConfig().getStatementMode(), (Object) SqlDatabase.encodedStrings[216]) ?
                            (StatementBinder) new LoggingStatementBinder((Database) this, (PreparedStatement) statement, query instanceof SqlText ? ((SqlText) query).label() : null, null)
                            :
                            new StatementBinder((Database) this, (PreparedStatement) statement, query instanceof SqlText ? ((SqlText) query).label() : null, null);
            }
            // A null statement leads to Errors.throwError. The NullPointerException after it is
            // thrown only if that call returns.
            Errors.throwError();
            throw new NullPointerException();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void touch(@Nullable final String target, final long time) {
        try {
            // The target is normalised once and bound in every table's statement.
            final var uuidRaw = InputValidator.INSTANCE.normalizeNullable(target);
            // getCurrentTime is read once, before the loop, and concatenated into idClause. Every
            // table's statement therefore carries the same literal value.
            var idClause = SqlDatabase.encodedStrings[217] + getCurrentTime() + SqlDatabase.encodedStrings[218];
            var tables = Table.all();
            Collection<Table> filterTables = new ArrayList<>();
            var n = 0;

            for (var allTables = tables; n < allTables.length; ++n) {
                var listedTable = allTables[n];

                // Only tables for which hasRecords is true take part.
                if (listedTable.hasRecords()) {
                    filterTables.add(listedTable);
                }
            }

            var activeTables = (Iterable<Table>) (List<Table>) filterTables;

            for (var recordTable : activeTables) {
                var tableName = SqlText.create(new StringBuilder()
                    .append(SqlDatabase.encodedStrings[219])
                    .append(recordTable)
                    .toString());

                var uuidColumn = SqlDatabase.encodedStrings[220];

                for (var value : new CharSequence[] { tableName, uuidColumn }) {
                    if (!(value.length() > 0)) {
                        throw new IllegalArgumentException(SqlDatabase.encodedStrings[221]);
                    }
                }

                var template = SqlText.appendAnd(SqlText.create(new StringBuilder()
                        .append(SqlText.unwrap(tableName))
                        .append(SqlDatabase.encodedStrings[222])
                        .append(uuidColumn)
                        .toString()),
                        (CharSequence) SqlDatabase.encodedStrings[223]);

                // Table.KICKS does not get idClause, while every other table has it ANDed on.
                if (recordTable != Table.KICKS) {
                    template = SqlText.appendAnd(template, (CharSequence) idClause);
                }

                var query = prepare(SqlText.of(template));
                // Binds the uuid, then time through setLong, and runs the statement through
                // QueryRouter.route.
                query.setString(uuidRaw);
                QueryRouter.route(query.setLong(time));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public int updateRecord(@NotNull final PunishmentTemplate template, @Nullable final String uuid, @Nullable final String ip) {
        try {
            if (uuid == null) {
                return 0;
            }

            // Same rule as the points query: an ip containing '#' falls back to matching on the
            // uuid alone.
            final var withIp = template.isFlag() && ip != null && !StringsKt.contains(ip, '#', false);

            var table = template.getType().getTable();
            var clause = conditionBuilder.none();
            // The base text joins three fixed fragments with the template type's table. Each
            // branch below appends one more condition fragment together with a binder for it.
            var sql = SqlText.create(new StringBuilder()
                    .append(SqlDatabase.encodedStrings[225])
                    .append((CharSequence) SqlDatabase.encodedStrings[224])
                    .append(SqlDatabase.encodedStrings[226])
                    .append(table)
                    .toString());

            // When withIp is true, the condition covers ip and uuid and uses
            // StringBinderWithProvider. Otherwise it covers the uuid only and uses ParamBinding;
            // in both cases the chain follows the text.
            if (withIp) {
                var sequence = (CharSequence) SqlDatabase.encodedStrings[227];

                for (var element : new CharSequence[] { (CharSequence) sql, sequence }) {
                    if (!(element.length() > 0)) {
                        throw new IllegalArgumentException(SqlDatabase.encodedStrings[228]);
                    }
                }

                sql = SqlText.appendAnd(SqlText.create(new StringBuilder()
                        .append(SqlText.unwrap(sql))
                        .append(SqlDatabase.encodedStrings[229])
                        .append(sequence)
                        .toString()),
                        (CharSequence) SqlDatabase.encodedStrings[230]);

                clause = conditionBuilder.and(clause, new StringBinderWithProvider(uuid, ip, template));
            } else {
                var sequence = (CharSequence) SqlDatabase.encodedStrings[231];

                for (var element : new CharSequence[] { (CharSequence) sql, sequence }) {
                    if (!(element.length() > 0)) {
                        throw new IllegalArgumentException(SqlDatabase.encodedStrings[232]);
                    }
                }

                sql = SqlText.appendAnd(SqlText.create(new StringBuilder()
                        .append(SqlText.unwrap(sql))
                        .append(SqlDatabase.encodedStrings[233])
                        .append(sequence)
                        .toString()),
                        (CharSequence) SqlDatabase.encodedStrings[234]);

                clause = conditionBuilder.and(clause, new ParamBinding(uuid, template));
            }

            // Warnings append a clause that embeds the dialect's nowExpression text, and its
            // binder goes after the key binder.
            if (template.getType() == PunishmentType.WARNING)
            {
                sql = SqlText.appendAnd(sql, (CharSequence) new StringBuilder()
                        .append(SqlDatabase.encodedStrings[235])
                        .append(getDialect().nowExpression())
                        .append(SqlDatabase.encodedStrings[236])
                        .toString());

                clause = conditionBuilder.and(clause, UpdateRecordNowBinding.INSTANCE);
            }

            // With a window of 100 and a current time of 5000, the time condition is bound
            // with 4900. A window of 0 or less leaves times unfiltered.
            if (template.getTimestamp() > 0L) {
                var since = getCurrentTime() - template.getTimestamp();

                sql = SqlText.appendAnd(sql, (CharSequence) SqlDatabase.encodedStrings[237]);
                clause = conditionBuilder.and(clause, new LongBinding(since));
            }

            final var preparedStatement = prepare(SqlText.of(sql));

            // route receives the binder chain with the statement. The chain's order (key, then
            // warning, then window) matches the order in which those clauses were ANDed onto the
            // text.
            ResultSet resultSet = QueryRouter.route(preparedStatement, clause);
            // The count is the first column of the first row. No row, like a null uuid, yields
            // 0.
            Integer ret = resultSet.next() ? Integer.valueOf(resultSet.getInt(1)) : null;

            return ret != null ? ret.intValue() : 0;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public Pair buildQuery(@Nullable String uuid, @Nullable String ip, @NotNull final TableRecord track, @NotNull final PunishmentTemplate template) {
        try {
            if (uuid == null) {
                // Without a uuid nothing is counted and both bounds are zero.
                return Pairs.pair(0.0, 0.0);
            }

            // An ip containing '#' is never used as a filter. Only the uuid is bound then,
            // so all of that uuid's rows count.
            final var withIp = template.isFlag() && ip != null && !StringsKt.contains(ip, '#', false);
            // The table comes from the track's kind, while the weight added at the end comes from
            // template.
            var table = track.getKind().getTable();
            var sql = SqlText.create(new StringBuilder()
                    .append(SqlDatabase.encodedStrings[239])
                    .append((CharSequence) SqlDatabase.encodedStrings[238])
                    .append(SqlDatabase.encodedStrings[240])
                    .append(table)
                    .toString());

            var clause = conditionBuilder.none();

            // Same branch shape as updateRecord: MultiStringBinder binds uuid and ip, and
            // StringBinding binds the uuid alone.
            if (withIp) {
                var sequence = (CharSequence) SqlDatabase.encodedStrings[241];

                for (var element : new CharSequence[] { (CharSequence) sql, sequence }) {
                    if (!(element.length() > 0)) {
                        throw new IllegalArgumentException(SqlDatabase.encodedStrings[242]);
                    }
                }

                sql = SqlText.create(new StringBuilder()
                        .append(SqlText.unwrap(sql))
                        .append(SqlDatabase.encodedStrings[243])
                        .append(sequence)
                        .toString());

                clause = conditionBuilder.and(clause, new MultiStringBinder(uuid, ip));
            } else {
                var sequence = (CharSequence) SqlDatabase.encodedStrings[244];

                for (var element : new CharSequence[] { (CharSequence) sql, sequence }) {
                    if (!(element.length() > 0)) {
                        throw new IllegalArgumentException(SqlDatabase.encodedStrings[245]);
                    }
                }

                sql = SqlText.create(new StringBuilder()
                        .append(SqlText.unwrap(sql))
                        .append(SqlDatabase.encodedStrings[246])
                        .append(sequence)
                        .toString());

                clause = conditionBuilder.and(clause, new StringBinding(uuid));
            }

            // Warnings append a clause with the dialect's nowExpression, and BuildQueryNowBinding
            // goes after the key binders.
            if (track.getKind() == PunishmentType.WARNING) {
                sql = SqlText.appendAnd(sql, (CharSequence) new StringBuilder()
                        .append(SqlDatabase.encodedStrings[247])
                        .append(getDialect().nowExpression())
                        .append(SqlDatabase.encodedStrings[248])
                        .toString());

                clause = conditionBuilder.and(clause, BuildQueryNowBinding.INSTANCE);
            }

            // With a window of 3600 and a current time of 10,000, the bound lower value is 6,400.
            // A window of 0 or less adds neither the clause nor the binder.
            if (track.getWindow() > 0L) {
                var since = getCurrentTime() - track.getWindow();
                sql = SqlText.appendAnd(sql, (CharSequence) SqlDatabase.encodedStrings[249]);
                clause = conditionBuilder.and(clause, new LongBinding(since));
            }

            // The selection starts from encodedStrings[250] and gains one copy of
            // encodedStrings[251] for each weights entry. Each copy gets one TemplateKindBinder,
            // added in the same iteration order, so the copies and binders line up.
            var selectFields = SqlDatabase.encodedStrings[250];

            for (Map.Entry entry : (Set<Map.Entry>) track.getWeights().entrySet()) {
                var formatToken = (PunishmentTemplate) entry.getKey();

                selectFields = selectFields + SqlDatabase.encodedStrings[251];

                clause = conditionBuilder.and(clause, new TemplateKindBinder(formatToken));
            }

            // The last four characters of the joined text are removed before it is wrapped in
            // parentheses and ANDed onto the query.
            var fieldList = selectFields.substring(0, selectFields.length() - 4);

            final var preparedStatement = prepare(
                    SqlText.of(SqlText.appendAnd(sql,
                            (CharSequence) new StringBuilder()
                            .append('(')
                            .append(fieldList)
                            .append(')')
                            .toString())));

            final var rs = QueryRouter.route(preparedStatement, clause);
            double total = 0.0;

            while (true) {
                // The first column of each row is one code, and running out of rows ends the loop.
                Integer next = rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
                if (next == null) {
                    break;
                }

                // The int is narrowed to a byte for the tokensById lookup. A code missing from
                // that map stops the loop, so any rows after it are not summed.
                byte code = ((byte) next.intValue());
                var token = (PunishmentTemplate) track.getTokensById().get(Byte.valueOf(code));

                if (token == null) {
                    break;
                }

                var value = track.getWeights().get(token);

                // A token found by id must also have a weight. Intrinsics.checkNotNull throws
                // NullPointerException when it does not.
                Intrinsics.checkNotNull(value);
                // Weights are read as float and widened to double for the sum, so a weight of 0.1f
                // adds 0.10000000149011612.
                float floatValue = ((Number) value).floatValue();
                total += (double) floatValue;

                // At debug level 10, each row is traced with the track label, this weight, the
                // token name and the running total, formatted by NumberFormats.formatRounded.
                if (logger.isLevelEnabled(10)) {
                    this.logger.debug((Object) new StringBuilder()
                            .append('[')
                            .append(track.getLabel())
                            .append(SqlDatabase.encodedStrings[253])
                            .append(NumberFormats.formatRounded(floatValue))
                            .append(SqlDatabase.encodedStrings[254])
                            .append(token.getName())
                            .append(SqlDatabase.encodedStrings[255])
                            .append(NumberFormats.formatRounded(total))
                            .toString());
                }

                if (logger.isVerbose()) {
                    // In verbose mode, the log arguments depend on whether the prefixed weight
                    // text equals one fixed string. Only the second case carries that weight text.
                    String arg1 = SqlDatabase.encodedStrings[256] + floatValue;
                    final var args = arg1.equals(SqlDatabase.encodedStrings[257])
                        ? new String[] { SqlDatabase.encodedStrings[258] }
                        : new String[] { SqlDatabase.encodedStrings[259] + arg1 };
                    this.logger.log(new LogMessage(this.logger, Arrays.copyOf(args, args.length)));
                }
            }

            var totalAmount = track.getWeights().get(template);

            // The template itself must have a weight entry; a missing one fails the call instead of
            // counting as zero.
            Intrinsics.checkNotNull(totalAmount);

            // Returns the points already counted and that total plus the weight of the given template.
            // For example, matched weights 1.0 and 2.5 with a template weight of 2.0 give (3.5, 5.5).
            return Pairs.pair(total, total + ((Number) totalAmount).floatValue());
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public ResultSet queryTable(@NotNull Table type, @NotNull String server) {
        try {
            // Uses the three-argument ScopeCondition constructor with false given directly. Its
            // text and values are used only in the non-global branch.
            ScopeCondition filter = new ScopeCondition(plugin, server, false);
            ResultSet set;
            // A global server name reads the whole table with no filter and no binds. Any other
            // name appends the filter's text and binds its values through applyTo.
            if (ScopeName.GLOBAL.matches(server)) {
                set = QueryRouter.route(prepare(SqlText.of(SqlText.create(encodedStrings[260] + type))));
            } else {
                String base = SqlText.create(encodedStrings[261] + type);
                // both parts of the query must be non-empty
                for (CharSequence part : new CharSequence[]{base, filter}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(encodedStrings[262].toString());
                    }
                }
                StatementBinder statement = prepare(SqlText.of(SqlText.create(new StringBuilder()
                        .append(SqlText.unwrap(base))
                        .append(encodedStrings[263])
                        .append((CharSequence) filter)
                        .toString())));
                filter.applyTo(statement);
                set = QueryRouter.route(statement);
            }
            return set;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public ResultSet queryAllFrom(@NotNull Table type) {
        // The condition text comes from ScopeFilters.forScope((byte) -1) and is concatenated into
        // the query, so no values are bound.
        return QueryRouter.route(prepare(SqlText.of(SqlText.where(SqlText.create(encodedStrings[264] + type),
                (CharSequence) (encodedStrings[265] + ScopeFilters.forScope((byte) -1))))));
    }

    @Override
    public void writeAt(@NotNull CharSequence value, long until, @NotNull PunishmentRecord entry) {
        try {
            // The scope comes from the entry, and its text goes at the end of the statement.
            ScopeCondition filter = new ScopeCondition(plugin, entry.getScope(), false, 4, null);
            Table type = entry.getType().getTable();
            String base = SqlText.where(SqlText.create(encodedStrings[266] + type), encodedStrings[267]);
            CharSequence columns = (CharSequence) encodedStrings[268];
            for (CharSequence part : new CharSequence[]{base, columns}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(encodedStrings[269].toString());
                }
            }
            String joined = SqlText.create(new StringBuilder()
                    .append(SqlText.unwrap(base))
                    .append(encodedStrings[270])
                    .append(columns)
                    .toString());
            // The handler's suffix is concatenated between two fixed fragments after the joined
            // condition, and the scope text is appended after that.
            String scoped = SqlText.append(joined, new StringBuilder()
                    .append(encodedStrings[271])
                    .append(getPunishmentHandler().getSuffix())
                    .append(encodedStrings[272])
                    .toString());
            // Bind order: until, the value as text, the entry id, the current time through setNow,
            // then the scope's values.
            StatementBinder statement = prepare(SqlText.of(SqlText.create(SqlText.unwrap(scoped) + filter))).setLong(until);
            statement.setString(String.valueOf(value));
            StatementBinder bound = statement.setLong(entry.getId()).setNow();
            filter.applyTo(bound);
            QueryRouter.route(bound);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void writeWith(@Nullable String removedByUuid, @Nullable String reason, @NotNull CharSequence removedByName, @NotNull PunishmentRecord entry, boolean byId) {
        try {
            // The reason passes through TextUtils.truncate with 128 once. That result is used both
            // for binding and for markRemoved.
            String truncatedReason = reason != null ? TextUtils.truncate(reason, 128) : null;
            ScopeCondition filter = new ScopeCondition(plugin, entry.getScope(), false, 4, null);
            // Here an ip that starts with '#' disables the ip key, while updateRecord and
            // buildQuery test whether '#' occurs anywhere in the ip.
            boolean byIp = entry.isIpBan() && entry.getIp() != null && !StringsKt.startsWith((CharSequence) entry.getIp(), '#', false);
            Pair column;
            // The key column is the id when byId is set, bound as decimal text (id 42 becomes
            // "42"). Otherwise an ip ban keys on the ip and everything else on the uuid.
            if (byId) {
                column = Pairs.pair(encodedStrings[273], String.valueOf(entry.getId()));
            } else {
                column = byIp ? Pairs.pair(encodedStrings[274], entry.getIp()) : Pairs.pair(encodedStrings[275], entry.getUuid());
            }
            Table type = entry.getType().getTable();
            String base = SqlText.where(SqlText.create(encodedStrings[276] + type), encodedStrings[277]);
            CharSequence condition = (CharSequence) ((String) column.getFirst() + encodedStrings[278]);
            for (CharSequence part : new CharSequence[]{base, condition}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(encodedStrings[279].toString());
                }
            }
            String joined = SqlText.create(new StringBuilder()
                    .append(SqlText.unwrap(base))
                    .append(encodedStrings[280])
                    .append(condition)
                    .toString());
            String scoped = SqlText.append(joined, new StringBuilder()
                    .append(encodedStrings[281])
                    .append(getPunishmentHandler().getSuffix())
                    .append(encodedStrings[282])
                    .toString());
            String query = SqlText.create(SqlText.unwrap(scoped) + filter);
            if (logger.isDebugEnabled()) {
                // The debug line shows the SQL, the entry's scope and the key pair.
                logger.debug((Object) (SqlText.unwrap(query) + ' ' + entry.getScope() + ' ' + column));
            }
            StatementBinder statement = prepare(SqlText.of(query));
            // Bind order: remover uuid, truncated reason, remover name, key value, then setNow,
            // then the scope's values.
            String[] values = {removedByUuid, truncatedReason, removedByName.toString(), (String) column.getSecond()};
            for (String value : values) {
                statement.setString(value);
            }
            StatementBinder bound = statement.setNow();
            filter.applyTo(bound);
            QueryRouter.route(bound);
            // The entry is marked removed only after the statement has run, so a failing route
            // skips both the marking and the notice. The notice runs on the plugin's async runner
            // with the listeners current at this moment.
            entry.markRemoved(truncatedReason, removedByUuid, removedByName);
            plugin.runAsync(new EntryRemovedNotifier(Events.getListeners(), getDialect(), plugin, entry));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void writeRecord(@Nullable String removedByUuid, @Nullable String reason, @NotNull CharSequence removedByName, @NotNull PunishmentRecord entry) {
        try {
            Table type = entry.getType().getTable();
            // Keyed by the entry id alone, with no scope filter.
            String base = SqlText.where(SqlText.create(encodedStrings[283] + type), encodedStrings[284]);
            CharSequence condition = (CharSequence) encodedStrings[285];
            for (CharSequence part : new CharSequence[]{base, condition}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(encodedStrings[286].toString());
                }
            }
            String query = SqlText.create(new StringBuilder()
                    .append(SqlText.unwrap(base))
                    .append(encodedStrings[287])
                    .append(condition)
                    .toString());
            if (logger.isDebugEnabled()) {
                SqlText boxed = SqlText.of(query);
                CharSequence suffix = (CharSequence) (encodedStrings[288] + entry.getId());
                logger.debug((CharSequence) (boxed.toString() + String.valueOf(suffix)));
            }
            StatementBinder statement = prepare(SqlText.of(query));
            statement.setString(removedByUuid);
            // TextUtils.truncate with 128 applies only to the bound value. markRemoved below
            // receives reason and removedByName exactly as passed.
            statement.setString(reason != null ? TextUtils.truncate(reason, 128) : null);
            // a blank name is stored as null
            CharSequence name = StringsKt.isBlank(removedByName) ? null : removedByName;
            statement.setString(name != null ? name.toString() : null);
            statement.setLong(entry.getId());
            QueryRouter.route(statement);
            entry.markRemoved(reason, removedByUuid, removedByName);
            plugin.runAsync(new EntryRemovedNotifier(Events.getListeners(), getDialect(), plugin, entry));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public long deleteHistory(@NotNull String target, long time) {
        try {
            // First pass: each enabled table, PLAYER_HISTORY included when enabled, binds target
            // then time. QueryRouter.count's result is added to deleted.
            List<Table> enabled = new ArrayList<>();
            for (Table type : Table.all()) {
                if (type.isEnabled()) {
                    enabled.add(type);
                }
            }
            int deleted = 0;
            for (Table type : enabled) {
                String base = SqlText.create(encodedStrings[289] + type);
                CharSequence condition = (CharSequence) encodedStrings[290];
                for (CharSequence part : new CharSequence[]{base, condition}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(encodedStrings[291].toString());
                    }
                }
                StatementBinder statement = prepare(SqlText.of(SqlText.append(SqlText.create(new StringBuilder()
                        .append(SqlText.unwrap(base))
                        .append(encodedStrings[292])
                        .append(condition)
                        .toString()), (CharSequence) encodedStrings[293])));
                statement.setString(target);
                // With three enabled tables reporting 2, 0 and 1, the total is 3. The second pass
                // does not add to it.
                deleted = deleted + QueryRouter.count(statement.setLong(time));
            }
            long total = deleted;
            // The second pass binds target, plus a Timestamp of time only when time is positive.
            // That matches the extra fragment appended under the same test.
            Task match = conditionBuilder.wrap(new StringBinding(target));
            if (time > 0L) {
                Timestamp timestamp = new Timestamp(time);
                match = conditionBuilder.and(match, new TimestampBinding(timestamp));
            }
            List<Table> others = new ArrayList<>();
            for (Table type : Table.all()) {
                // PLAYER_HISTORY is left out of the second pass.
                if (type.isEnabled() && type != Table.PLAYER_HISTORY) {
                    others.add(type);
                }
            }
            for (Table type : others) {
                String base = SqlText.where(SqlText.create(encodedStrings[294] + type), encodedStrings[295]);
                CharSequence condition = (CharSequence) encodedStrings[296];
                for (CharSequence part : new CharSequence[]{base, condition}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(encodedStrings[297].toString());
                    }
                }
                String query = SqlText.append(SqlText.create(new StringBuilder()
                        .append(SqlText.unwrap(base))
                        .append(encodedStrings[298])
                        .append(condition)
                        .toString()), (CharSequence) encodedStrings[299]);
                if (time > 0L) {
                    query = SqlText.append(query, encodedStrings[300]);
                }
                QueryRouter.route(prepare(SqlText.of(query)), match);
            }
            // The cache is refreshed after both passes and before the total is returned. An
            // exception in either pass skips the refresh.
            cache.refresh(this);
            return total;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public ResultSet queryRaw(@NotNull String value) {
        try {
            Table type = Table.PLAYER_HISTORY;
            // A PLAYER_HISTORY query that binds value once. The ResultSet is returned open.
            String base = SqlText.where(SqlText.create(encodedStrings[301] + type), encodedStrings[302]);
            CharSequence condition = (CharSequence) encodedStrings[303];
            for (CharSequence part : new CharSequence[]{base, condition}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(encodedStrings[304].toString());
                }
            }
            StatementBinder statement = prepare(SqlText.of(SqlText.append(SqlText.create(new StringBuilder()
                    .append(SqlText.unwrap(base))
                    .append(encodedStrings[305])
                    .append(condition)
                    .toString()), (CharSequence) encodedStrings[306])));
            statement.setString(value);
            return QueryRouter.route(statement);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void purgeExpired(boolean force) {
        try {
            try {
                // A disabled purge returns before reading the time or touching the dialect.
                if (logger.getConfig().isPurgeDisabled()) {
                    return;
                }
                // With a last purge at 1,000 and now at 72,001,000, the difference equals
                // PURGE_INTERVAL and the purge is skipped; at 72,001,001 it runs. force skips this
                // test altogether.
                long now = getCurrentTime();
                // runs at most once every 20 hours unless forced
                if (now - getDialect().getLastPurge() <= PURGE_INTERVAL && !force) {
                    return;
                }
                EventDispatcher dispatcher = (EventDispatcher) this.plugin.getService(EventDispatcher.class);
                // The last purge time is stored before any SQL runs, so a failing batch still
                // counts as a run and the next unforced attempt waits a full interval.
                getDialect().setLastPurge(now);
                // The CLEANUP event fires before any statement is queued.
                EventDispatcher.fire(dispatcher, EventType.CLEANUP, (Database) this, null, 0L, 12, null);
                // A plain Statement is used here, not prepare, because now and retention are
                // concatenated into the text as long literals rather than bound.
                AutoCloseable closeable = (AutoCloseable) connection.createStatement();
                Throwable primary = null;
                try {
                    Statement statement = (Statement) closeable;
                    List<Table> types = new ArrayList<>();
                    for (Table type : Table.all()) {
                        // PLAYER_HISTORY is excluded from both loops, so its rows are never purged
                        // here.
                        if (type.isEnabled() && type != Table.PLAYER_HISTORY) {
                            types.add(type);
                        }
                    }
                    for (Table type : types) {
                        String base = SqlText.where(SqlText.create(encodedStrings[308] + type), encodedStrings[309]);
                        CharSequence condition = (CharSequence) encodedStrings[310];
                        for (CharSequence part : new CharSequence[]{base, condition}) {
                            if (part.length() <= 0) {
                                throw new IllegalArgumentException(encodedStrings[311].toString());
                            }
                        }
                        SqlText query = SqlText.of(SqlText.append(SqlText.append(SqlText.create(new StringBuilder()
                                .append(SqlText.unwrap(base))
                                .append(encodedStrings[312])
                                .append(condition)
                                .toString()), encodedStrings[313]), (CharSequence) (encodedStrings[314] + now)));
                        // One statement per enabled table, each carrying the same now value.
                        statement.addBatch(query.toString());
                    }
                    long retention = logger.getConfig().getRetention();
                    // A retention of 0 or less adds no statements. A positive value adds a second
                    // statement per table, with retention and now in its text.
                    if (retention > 0L) {
                        List<Table> retained = new ArrayList<>();
                        for (Table type : Table.all()) {
                            if (type.isEnabled() && type != Table.PLAYER_HISTORY) {
                                retained.add(type);
                            }
                        }
                        for (Table type : retained) {
                            String base = SqlText.where(SqlText.create(encodedStrings[316] + type), encodedStrings[317]);
                            CharSequence condition = (CharSequence) encodedStrings[318];
                            for (CharSequence part : new CharSequence[]{base, condition}) {
                                if (part.length() <= 0) {
                                    throw new IllegalArgumentException(encodedStrings[319].toString());
                                }
                            }
                            SqlText query = SqlText.of(SqlText.append(SqlText.append(SqlText.create(new StringBuilder()
                                    .append(SqlText.unwrap(base))
                                    .append(encodedStrings[320])
                                    .append(condition)
                                    .toString()), (CharSequence) encodedStrings[321]),
                                    (CharSequence) (encodedStrings[322] + retention + encodedStrings[323] + now)));
                            statement.addBatch(query.toString());
                        }
                    }
                    DatabaseManager state = getDialect();
                    // The dialect runs the batch and returns one count per statement, in the order
                    // they were added.
                    int[] counts = state.executeBatch(statement);
                    if (logger.isLevelEnabled(100)) {
                        int total = 0;
                        for (int count : counts) {
                            // Negative counts, such as JDBC's SUCCESS_NO_INFO (-2) and
                            // EXECUTE_FAILED (-3), count as 0. Counts of 3, -2 and 1 total 4.
                            total = total + Math.max(count, 0);
                        }
                        if (total > 0) {
                            logger.debug((Object) (encodedStrings[325] + total + encodedStrings[326] + now + ')'));
                        }
                    }
                } catch (Throwable thrown) {
                    primary = thrown;
                    throw thrown;
                } finally {
                    // closeFinally closes the statement. When a primary error exists, a failure
                    // from close is added to it as suppressed instead of replacing it.
                    AutoCloseableKt.closeFinally(closeable, primary);
                }
                return;
            } catch (SQLException e) {
                // An SQLException whose message equals the fixed text encodedStrings[327] ends the
                // purge quietly. Any other SQLException is rethrown.
                if (Objects.equals(e.getMessage(), encodedStrings[327])) {
                    return;
                }
                throw e;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Renames tables whose names were built with the default locale to the locale-independent names.
    private final void renameLegacyTables(Statement statement) throws SQLException {
        for (Table type : Table.all()) {
            // Mask 2 asks only for the boolean's default, so this name is built with the default
            // locale. Mask 3 on the next line leaves the locale out as well.
            String localized = Table.tableName(type, Locale.getDefault(), false, 2, null);
            String plain = Table.tableName(type, null, false, 3, null);

            // Renames only when the two names differ, the plain name is absent and the localised
            // one exists. An existing target is therefore never overwritten, and repeated runs do
            // nothing.
            if (!Objects.equals(localized, plain) && !hasTable(plain) && hasTable(localized)) {
                plugin.getLogger().info(encodedStrings[340] + localized + encodedStrings[341] + plain + '"');
                statement.execute(encodedStrings[342] + localized + encodedStrings[343] + plain);
            }
        }
    }

    /**
     * Builds a new DriverContext from the configured table list and prefix on every call.
     */
    public final DriverContext getTableInfo() {
        PluginConfig config = logger.getConfig();
        // Parsed anew on each call from the configured table text and driver. initializeDatabase
        // takes one instance and reuses it for every column pair.
        return new DriverContext(TableInfoParser.INSTANCE.parse(config.getSqlTable(), config.getSqlDriver()));
    }

// SQL database backend: builds the table definition SQL, runs the table setup and statement
// batches, and forwards the database query methods to DatabaseDefaults.
   /**
    * Builds the create-table SQL for one table from 18 positional column definitions. Table.KICKS
    * keeps the default text in altTemplateString, and only Table.WARNINGS swaps the template placed in
    * columns[16].
    */
   public final CharSequence buildTableSql(@NotNull Table table, @NotNull DriverContext listener) {
      String altTemplateString = encodedStrings[344];
      String template = encodedStrings[345];
      // Only WARNINGS replaces template with a three-fragment text. Every other table keeps
      // encodedStrings[345] in columns[16].
      if (table == Table.WARNINGS) {
         template = encodedStrings[346] + encodedStrings[348] + encodedStrings[347];
      }

      // Every other table gets a three-part definition. The collation from listener.getSettings().getCollation() is
      // added only when DatabaseManager.Companion.isSupportedDriver accepts the type name. Otherwise the same piece is
      // built without it.
      if (table != Table.KICKS) {
         StringBuilder builder = new StringBuilder();
         String collation = listener.getSettings().getCollation();
         // isMySqlDriver decides whether the collation is inserted after the length and closing
         // parenthesis, and both branches share the same head and tail fragments. The lengths 36,
         // 128 and 2048 are concatenated as decimal text.
         builder.append(DatabaseManager.Companion.isMySqlDriver(listener.getSettings().getType())
               ? encodedStrings[349] + encodedStrings[351] + 36 + ')' + collation + encodedStrings[350]
               : encodedStrings[349] + encodedStrings[352] + 36 + ')' + encodedStrings[350]).append(encodedStrings[353]);
         collation = listener.getSettings().getCollation();
         builder.append(DatabaseManager.Companion.isMySqlDriver(listener.getSettings().getType())
               ? encodedStrings[354] + encodedStrings[356] + 128 + ')' + collation + encodedStrings[355]
               : encodedStrings[354] + encodedStrings[357] + 128 + ')' + encodedStrings[355]).append(encodedStrings[358]);
         collation = listener.getSettings().getCollation();
         builder.append(DatabaseManager.Companion.isMySqlDriver(listener.getSettings().getType())
               ? encodedStrings[359] + encodedStrings[361] + 2048 + ')' + collation + encodedStrings[360]
               : encodedStrings[359] + encodedStrings[362] + 2048 + ')' + encodedStrings[360]).append(encodedStrings[363]);
         // The three built parts plus two more fragments replace altTemplateString for every table
         // except KICKS.
         altTemplateString = builder.append(encodedStrings[364] + encodedStrings[366] + encodedStrings[365]).toString();
      }

      String[] columns = new String[18];
      String typeName = listener.getSettings().getType();
      String first;
      // The hash code only narrows the match, and equals decides. A hash hit whose equals test
      // fails falls through into default.
      switch (typeName.hashCode()) {
         case -894935028:
            if (typeName.equals(encodedStrings[368])) {
               first = encodedStrings[367] + encodedStrings[369];
               break;
            }
         default:
            first = encodedStrings[367] + encodedStrings[370];
            break;
      }

      columns[0] = first;
      columns[1] = DatabaseManager.Companion.isMySqlDriver(listener.getSettings().getType())
            ? encodedStrings[371] + encodedStrings[374] + 36 + ')' + encodedStrings[372] + encodedStrings[373]
            : encodedStrings[371] + encodedStrings[375] + 36 + ')' + encodedStrings[373];
      columns[2] = DatabaseManager.Companion.isMySqlDriver(listener.getSettings().getType())
            ? encodedStrings[376] + encodedStrings[379] + 45 + ')' + encodedStrings[377] + encodedStrings[378]
            : encodedStrings[376] + encodedStrings[380] + 45 + ')' + encodedStrings[378];
      String collation = listener.getSettings().getCollation();
      columns[3] = DatabaseManager.Companion.isMySqlDriver(listener.getSettings().getType())
            ? encodedStrings[381] + encodedStrings[383] + 2048 + ')' + collation + encodedStrings[382]
            : encodedStrings[381] + encodedStrings[384] + 2048 + ')' + encodedStrings[382];
      collation = listener.getSettings().getCollation();
      String suffix = encodedStrings[386] + encodedStrings[387];
      columns[4] = DatabaseManager.Companion.isMySqlDriver(listener.getSettings().getType())
            ? encodedStrings[385] + encodedStrings[388] + 36 + ')' + collation + suffix
            : encodedStrings[385] + encodedStrings[389] + 36 + ')' + suffix;
      collation = listener.getSettings().getCollation();
      columns[5] = DatabaseManager.Companion.isMySqlDriver(listener.getSettings().getType())
            ? encodedStrings[390] + encodedStrings[392] + 128 + ')' + collation + encodedStrings[391]
            : encodedStrings[390] + encodedStrings[393] + 128 + ')' + encodedStrings[391];
      // Reuses the text chosen above, so column 6 is the default text for Table.KICKS and the built
      // definition for every other table.
      columns[6] = altTemplateString;
      columns[7] = encodedStrings[394] + encodedStrings[395];
      columns[8] = encodedStrings[396] + encodedStrings[397];

      // (byte) -1 & 255 evaluates to 255, so defaultSuffix ends in the text 255.
      String defaultSuffix = encodedStrings[399] + String.valueOf((byte) -1 & 255);
      String columnType = listener.getSettings().getType();
      boolean typeMatches;
      // typeMatches is true only when the type text equals one of the two fixed strings tested in
      // these cases. A matching hash code alone leaves it false.
      switch (columnType.hashCode()) {
         case 3274:
            typeMatches = columnType.equals(encodedStrings[400]);
            break;
         case 106616951:
            typeMatches = columnType.equals(encodedStrings[401]);
            break;
         default:
            typeMatches = false;
            break;
      }

      // On a match the definition is fixed text. Otherwise it embeds listener.getSettings().getCharset().
      columns[9] = typeMatches
            ? encodedStrings[398] + encodedStrings[402] + defaultSuffix
            : encodedStrings[398] + encodedStrings[403] + listener.getSettings().getCharset() + encodedStrings[404] + defaultSuffix;
      collation = listener.getSettings().getCollation();
      columns[10] = DatabaseManager.Companion.isMySqlDriver(listener.getSettings().getType())
            ? encodedStrings[405] + encodedStrings[407] + 32 + ')' + collation + encodedStrings[406]
            : encodedStrings[405] + encodedStrings[408] + 32 + ')' + encodedStrings[406];
      collation = listener.getSettings().getCollation();
      columns[11] = DatabaseManager.Companion.isMySqlDriver(listener.getSettings().getType())
            ? encodedStrings[409] + encodedStrings[411] + 32 + ')' + collation + encodedStrings[410]
            : encodedStrings[409] + encodedStrings[412] + 32 + ')' + encodedStrings[410];
      columns[12] = encodedStrings[413] + encodedStrings[415] + encodedStrings[414];
      columns[13] = encodedStrings[416] + encodedStrings[418] + encodedStrings[417];
      columns[14] = encodedStrings[419] + encodedStrings[421] + encodedStrings[420];
      columns[15] = encodedStrings[422] + encodedStrings[424] + encodedStrings[423];
      columns[16] = template;
      // The last slot adds a closing parenthesis after its two fragments.
      columns[17] = encodedStrings[426] + encodedStrings[425] + ')';
      // listener.createTable assembles the 18 slots for the table, and the result is wrapped as
      // SqlText.
      return SqlText.of(listener.createTable(table, columns));
   }

   /**
    * Runs the statements of a StatementBatch on one Statement from createStatement, which is
    * closed afterwards whatever happens.
    */
   private final void executeStatements(StatementBatch batch) throws SQLException {
      AutoCloseable closeable = (AutoCloseable) createStatement();
      Throwable failure = null;

      try {
         Statement statement = (Statement) closeable;
         // batch.isSeparate() picks the per-statement path. Otherwise everything goes through one JDBC
         // batch.
         if (batch.isSeparate()) {
            // Run one by one so a failing statement is logged without stopping the rest
            for (SqlText query : (Iterable<SqlText>) batch.getStatements()) {
               // unbox yields the raw text, which is wrapped with SqlText.of again before execute.
               String sql = query.unbox();
               try {
                  statement.execute(SqlText.of(sql).toString());
               } catch (SQLException e) {
                  // Only SQLException is caught per statement. Any other error leaves the loop and
                  // still closes the statement through closeFinally.
                  DebugLogger.log$default(batch.getLogger(), e, 0, 2, null);
               }
            }
         } else {
            for (CharSequence sql : (Iterable<CharSequence>) batch.getStatements()) {
               statement.addBatch(sql.toString());
            }

            // An empty batch is never sent, because executeBatch is skipped.
            if (!((Collection) batch.getStatements()).isEmpty()) {
               statement.executeBatch();
            }
         }
      } catch (Throwable e) {
         failure = e;
         throw e;
      } finally {
         AutoCloseableKt.closeFinally(closeable, failure);
      }
   }

   public final void initializeDatabase(@NotNull Database database, boolean newDatabase, @NotNull DebugLogger debugLogger, @NotNull DriverContext listener) {
      try {
         // Mask 8 sets bit 3, so the fourth constructor argument takes its default. The batch
         // collects the table and column work run near the end.
         StatementBatch statements = new StatementBatch(plugin, database, newDatabase, null, 8, null);

         // Read the stored schema version, falling back to the current one
         int version;
         // Reads the first column of the first row. A missing row, a null value or a failing
         // getString all fall back to VersionProvider.getVersion().
         try {
            Table versionTable = Table.CONFIG;
            CharSequence versionColumn = (CharSequence) encodedStrings[524];
            // The version query reads one column from Table.CONFIG with LIMIT 1 through
            // database.prepare, using the database passed in rather than this instance.
            ResultSet set = QueryRouter.route(database.prepare(SqlText.of(SqlText.limit(SqlText.create(new StringBuilder()
                  .append(encodedStrings[525]).append(versionColumn).append(encodedStrings[526]).append(versionTable).toString()),
                  (Number) Integer.valueOf(1)))));
            String value;
            if (set.next()) {
               String string;
               try {
                  string = set.getString(1);
               } catch (SQLException e) {
                  string = null;
               }

               value = string;
            } else {
               value = null;
            }

            if (value == null) {
               value = VersionProvider.getVersion();
            }

            // parseInt throws NumberFormatException on non-numeric text. The SQLException handler
            // does not catch it, so it leaves through the outer rethrow, whereas a failed query
            // logs and sets version to 0.
            version = Integer.parseInt(value);
         } catch (SQLException e) {
            DebugLogger.log$default(debugLogger, e, 0, 2, null);
            version = 0;
         }

         if (debugLogger.isDebugEnabled()) {
            debugLogger.debug((Object) (encodedStrings[527] + version + encodedStrings[528] + VersionProvider.getVersion()));
         }

         AutoCloseable closeable = (AutoCloseable) createStatement();
         Throwable failure = null;

         try {
            Statement statement = (Statement) closeable;
            // Legacy table names are fixed first, so the readiness and column checks below see the
            // renamed tables.
            renameLegacyTables(statement);
            // driverMatches is passed as useDbMetaData to both hasColumn calls.
            boolean driverMatches = Intrinsics.areEqual((Object) debugLogger.getConfig().getSqlDriver(), (Object) encodedStrings[529]);
            boolean isTableInfo = database.isTableReady(Table.LEGACY);
            // isPlayers holds whether Table.BANS exists, and isBans holds whether Table.WARNINGS
            // exists.
            boolean isPlayers = database.isTableReady(Table.BANS);
            boolean isBans = database.isTableReady(Table.WARNINGS);
            boolean isInfoTable = database.hasColumn(Table.LEGACY, encodedStrings[530], driverMatches);
            boolean isBanTable = database.hasColumn(Table.WARNINGS, encodedStrings[531], driverMatches);
            // Migration runs only when BANS is missing while LEGACY exists with the probed column.
            // BANS and WARNINGS are created, every LEGACY row is copied into its typed table, and
            // then one update statement runs on LEGACY.
            if (!isPlayers && isTableInfo && isInfoTable) {
               statement.execute(buildTableSql(Table.BANS, listener).toString());
               statement.execute(buildTableSql(Table.WARNINGS, listener).toString());

               String tableName = SqlText.create(encodedStrings[532] + Table.LEGACY);
               CharSequence column = (CharSequence) encodedStrings[533];
               for (CharSequence part : new CharSequence[]{tableName, column}) {
                  if (part.length() <= 0) {
                     throw new IllegalArgumentException(encodedStrings[534]);
                  }
               }

               SqlText query = SqlText.of(SqlText.create(new StringBuilder()
                     .append(SqlText.unwrap(tableName)).append(encodedStrings[535]).append(column).toString()));
               // closeFinally closes the result set whether the copy loop finishes or throws.
               AutoCloseable resultCloseable = (AutoCloseable) statement.executeQuery(query.toString());
               Throwable resultFailure = null;

               try {
                  ResultSet set = (ResultSet) resultCloseable;
                  // A null result set, or one with no rows, copies nothing.
                  if (set != null && set.next()) {
                     do {
                        // The stored integer indexes PunishmentType.allTypes() directly, so it must lie
                        // within that array.
                        database.saveRecord(database.readRecord(set, PunishmentType.allTypes()[set.getInt(encodedStrings[536])]));
                     } while (set.next());
                  }
               } catch (Throwable e) {
                  resultFailure = e;
                  throw e;
               } finally {
                  AutoCloseableKt.closeFinally(resultCloseable, resultFailure);
               }

               String updateTable = SqlText.create(encodedStrings[537] + Table.LEGACY);
               CharSequence updateColumn = (CharSequence) encodedStrings[538];
               for (CharSequence part : new CharSequence[]{updateTable, updateColumn}) {
                  if (part.length() <= 0) {
                     throw new IllegalArgumentException(encodedStrings[539]);
                  }
               }

               SqlText update = SqlText.of(SqlText.create(new StringBuilder()
                     .append(SqlText.unwrap(updateTable)).append(encodedStrings[540]).append(updateColumn).toString()));
               statement.executeUpdate(update.toString());
            }

            // Everything below is skipped when the configured driver equals encodedStrings[541].
            if (!Intrinsics.areEqual((Object) debugLogger.getConfig().getSqlDriver(), (Object) encodedStrings[541])) {
               DriverContext tableInfo = getTableInfo();
               if (isInfoTable) {
                  SqlText query = SqlText.of(SqlText.append(SqlText.create(encodedStrings[542] + Table.LEGACY), encodedStrings[543]));
                  statement.execute(query.toString());
               }

               // When WARNINGS exists without the probed column, two statements run: one built on
               // the table name, then an appendSet update on the same table.
               if (isBans && !isBanTable) {
                  SqlText query = SqlText.of(SqlText.append(SqlText.create(encodedStrings[544] + Table.WARNINGS), encodedStrings[545]));
                  statement.execute(query.toString());
                  SqlText update = SqlText.of(SqlText.appendSet(SqlText.create(encodedStrings[546] + Table.WARNINGS), encodedStrings[547]));
                  statement.executeUpdate(update.toString());
               }

               // Batch work is queued for a new database, or when LEGACY was present at the start.
               if (newDatabase || isTableInfo) {
                  for (Table current : Table.all()) {
                     if (current.isEnabled()) {
                        // Each enabled table gets addTable followed by its column pairs, in this
                        // order. The four pairs built from tableInfo come last.
                        statements.addTable(current);
                        // Table.KICKS receives only the four tableInfo-based pairs. Every other table
                        // also gets the four constant formatters.
                        if (current != Table.KICKS) {
                           statements.addColumn(Pairs.pair(encodedStrings[548], ConstantFormatterAlt.INSTANCE));
                           statements.addColumn(Pairs.pair(encodedStrings[549], StaticValueFormatter.INSTANCE));
                           statements.addColumn(Pairs.pair(encodedStrings[550], ConstantFormatter.INSTANCE));
                           statements.addColumn(Pairs.pair(encodedStrings[551], UnknownFormatter.INSTANCE));
                        }

                        statements.addColumn(Pairs.pair(encodedStrings[552], new ServerNameFormatter(tableInfo)));
                        statements.addColumn(Pairs.pair(encodedStrings[553], new CollatedColumnBuilder(tableInfo)));
                        statements.addColumn(Pairs.pair(encodedStrings[554], new PlayerInfoFormatter(tableInfo)));
                        statements.addColumn(Pairs.pair(encodedStrings[555], new DualHashLambda(tableInfo)));
                     }

                     if (current != Table.SYNC && DatabaseManager.Companion.isMySqlDriver(debugLogger.getConfig().getSqlDriver()) && version <= 680) {
                        SqlText.append(SqlText.create(encodedStrings[556] + current), (CharSequence) tableInfo.getSettings().getCollation());
                     }
                  }

                  // The start and end messages surround executeStatements only when something was
                  // queued.
                  if (!((Collection) statements).isEmpty()) {
                     plugin.getLogger().info(encodedStrings[557]);
                     executeStatements(statements);
                     plugin.getLogger().info(encodedStrings[558]);
                  }
               }
            }
         } catch (Throwable e) {
            failure = e;
            throw e;
         } finally {
            AutoCloseableKt.closeFinally(closeable, failure);
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   @Override
   public final PluginHost getConfig() {
      // Returns the plugin host, not the configuration object reached through logger.
      return plugin;
   }

   public SqlDatabase(@NotNull PluginHost plugin, @NotNull Connection connection) {
      this.plugin = plugin;
      this.connection = connection;
      // Services are looked up once, here, and kept in final fields, so later changes to the
      // host's services are not seen.
      cache = (UserDataModule) this.plugin.getService(UserDataModule.class);
      punishmentHandler = (PunishmentHandler) this.plugin.getService(PunishmentHandler.class);
      logger = (DebugLogger) this.plugin.getService(DebugLogger.class);
   }

   /**
    * This and the following overrides forward to DatabaseDefaults, passing this instance first.
    */
   @Override
   public List listMatching(@NotNull EntryData entry, @NotNull PunishmentType type, @NotNull String scope, boolean single, int limit) throws IOException, SQLException {
      return DatabaseDefaults.listMatching(this, entry, type, scope, single, limit);
   }

   @Override
   public List listRecent(@NotNull PunishmentRecord record, int limit) throws IOException, SQLException {
      return DatabaseDefaults.listRecent(this, record, limit);
   }

   @Override
   public List listByFilter(@NotNull Sender sender, @NotNull PunishmentType type, boolean single, int limit) throws IOException, SQLException {
      return DatabaseDefaults.listByFilter(this, sender, type, single, limit);
   }

   @Override
   public boolean isMySQL() {
      return DatabaseDefaults.isMySQL(this);
   }

   @Override
   public DatabaseManager getDialect() {
      // Not cached: every call goes through DatabaseDefaults, and methods such as getCurrentTime,
      // purgeExpired and the removal writes call it repeatedly.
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
   public CharSequence applyEntry(@NotNull CharSequence text, @Nullable EntryData entry) {
      return DatabaseDefaults.applyEntry(this, text, entry);
   }

   @Override
   public CharSequence applyFilter(@NotNull CharSequence text, @Nullable Sender sender) {
      return DatabaseDefaults.applyFilter(this, text, sender);
   }

   @Override
   public CharSequence applyOptions(@NotNull CharSequence text, @NotNull PunishmentData data) {
      return DatabaseDefaults.applyOptions(this, text, data);
   }

   @Override
   public CharSequence applyRecord(@NotNull CharSequence text, @Nullable PunishmentRecord record) {
      return DatabaseDefaults.applyRecord(this, text, record);
   }

   @Override
   public CharSequence applyRecordEntry(@NotNull CharSequence text, @Nullable PunishmentRecord record, @Nullable EntryData entry) {
      return DatabaseDefaults.applyRecordEntry(this, text, record, entry);
   }

   @Override
   public CharSequence buildStatement(@NotNull CharSequence text, @Nullable CharSequence name, @Nullable CharSequence displayName, @Nullable String uuid, @Nullable String ip, @Nullable String server) {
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

   public static final Task getHelper() {
      return defaultCondition;
   }

   public static final int getCounter() {
      return counter;
   }

   public static final void setCounter(int counter) {
      SqlDatabase.counter = counter;
   }

    private static final void initStrings(){
        // Positions are fixed. Every encodedStrings index in this class points into this array, so
        // inserting or removing an entry changes what every later index refers to.
        encodedStrings = new String[]{
                StringDecoder.decode("", 370892464),
                StringDecoder.decode("", 1348651330),
                StringDecoder.decode("", -1660980699),
                StringDecoder.decode("", 1458764074),
                StringDecoder.decode("", 1795366739),
                StringDecoder.decode("", 1283784735),
                StringDecoder.decode("", 738193435),
                StringDecoder.decode("", 1254804669),
                StringDecoder.decode("", 669508732),
                StringDecoder.decode("", -298744240),
                StringDecoder.decode("", -2001111435),
                StringDecoder.decode("", 677301261),
                StringDecoder.decode("", 917334315),
                StringDecoder.decode("", 770370252),
                StringDecoder.decode("", 1040869791),
                StringDecoder.decode("", -1233099499),
                StringDecoder.decode("", -1082290826),
                StringDecoder.decode("", -543501681),
                StringDecoder.decode("", -1616121394),
                StringDecoder.decode("", -964403449),
                StringDecoder.decode("", 564756892),
                StringDecoder.decode("", -380324801),
                StringDecoder.decode("", -1215295562),
                StringDecoder.decode("", -20901275),
                StringDecoder.decode("", -1581956784),
                StringDecoder.decode("", -1074306467),
                StringDecoder.decode("", 1033702704),
                StringDecoder.decode("", 2084176844),
                StringDecoder.decode("", 1420114345),
                StringDecoder.decode("", 1337626350),
                StringDecoder.decode("", 2009669485),
                StringDecoder.decode("", -473235667),
                StringDecoder.decode("", 858711805),
                StringDecoder.decode("", -461137430),
                StringDecoder.decode("", -2013973558),
                StringDecoder.decode("", 1607333834),
                StringDecoder.decode("", 1013995788),
                StringDecoder.decode("", 1943864831),
                StringDecoder.decode("", 866822059),
                StringDecoder.decode("", -1546326431),
                StringDecoder.decode("", 96701143),
                StringDecoder.decode("", 838104561),
                StringDecoder.decode("", 1829351190),
                StringDecoder.decode("", -354669800),
                StringDecoder.decode("", 267542859),
                StringDecoder.decode("", 937988609),
                StringDecoder.decode("", -2092183199),
                StringDecoder.decode("", 1964198396),
                StringDecoder.decode("", -2012199908),
                StringDecoder.decode("", -435592670),
                StringDecoder.decode("", 818153771),
                StringDecoder.decode("", -2096081960),
                StringDecoder.decode("", 1527462692),
                StringDecoder.decode("", -1390842133),
                StringDecoder.decode("", -403075367),
                StringDecoder.decode("", 1854364101),
                StringDecoder.decode("", 1849426994),
                StringDecoder.decode("", 1233433551),
                StringDecoder.decode("", 2146872463),
                StringDecoder.decode("", 864667998),
                StringDecoder.decode("", -1651777450),
                StringDecoder.decode("", 602868790),
                StringDecoder.decode("", -614163112),
                StringDecoder.decode("", -783375903),
                StringDecoder.decode("", -2006147168),
                StringDecoder.decode("", 1704120522),
                StringDecoder.decode("", 208647667),
                StringDecoder.decode("", 249934889),
                StringDecoder.decode("", -378229940),
                StringDecoder.decode("", 1475649708),
                StringDecoder.decode("", 1923929894),
                StringDecoder.decode("", -1218519098),
                StringDecoder.decode("", -556789290),
                StringDecoder.decode("", 135754381),
                StringDecoder.decode("", -501382621),
                StringDecoder.decode("", -1730470195),
                StringDecoder.decode("", -1832326469),
                StringDecoder.decode("", 1760580609),
                StringDecoder.decode("", 687277492),
                StringDecoder.decode("", -815476386),
                StringDecoder.decode("", -228957280),
                StringDecoder.decode("", -1754302673),
                StringDecoder.decode("", 1180394905),
                StringDecoder.decode("", -1104374557),
                StringDecoder.decode("", -1346131291),
                StringDecoder.decode("", 2010039017),
                StringDecoder.decode("", 601373000),
                StringDecoder.decode("", 1056062967),
                StringDecoder.decode("", 248902341),
                StringDecoder.decode("", 146459734),
                StringDecoder.decode("", -1542560634),
                StringDecoder.decode("", 1724323881),
                StringDecoder.decode("", 1599565202),
                StringDecoder.decode("", -29471814),
                StringDecoder.decode("", 338603228),
                StringDecoder.decode("", -1333207556),
                StringDecoder.decode("", 60904801),
                StringDecoder.decode("", 1394585368),
                StringDecoder.decode("", 1721585245),
                StringDecoder.decode("", 188920232),
                StringDecoder.decode("", -1837251053),
                StringDecoder.decode("", -626883806),
                StringDecoder.decode("", -1527246223),
                StringDecoder.decode("", -493994096),
                StringDecoder.decode("", 1150546176),
                StringDecoder.decode("", -861466440),
                StringDecoder.decode("", 1751875392),
                StringDecoder.decode("", 1424788078),
                StringDecoder.decode("", 1364941056),
                StringDecoder.decode("", -637018613),
                StringDecoder.decode("", 457795033),
                StringDecoder.decode("", -1594207728),
                StringDecoder.decode("", 1133228450),
                StringDecoder.decode("", 1839854807),
                StringDecoder.decode("", -1570405557),
                StringDecoder.decode("", -219410608),
                StringDecoder.decode("", 1307384911),
                StringDecoder.decode("", 1850558636),
                StringDecoder.decode("", 1149766696),
                StringDecoder.decode("", -1311862523),
                StringDecoder.decode("", 1695926949),
                StringDecoder.decode("", -1425663093),
                StringDecoder.decode("", 1146418951),
                StringDecoder.decode("", -325756294),
                StringDecoder.decode("", 890966613),
                StringDecoder.decode("", -475238988),
                StringDecoder.decode("", 1237585340),
                StringDecoder.decode("", 1141699060),
                StringDecoder.decode("", -854253791),
                StringDecoder.decode("", -1040581239),
                StringDecoder.decode("", -527374707),
                StringDecoder.decode("", 153111136),
                StringDecoder.decode("", 474928894),
                StringDecoder.decode("", -1217186087),
                StringDecoder.decode("", 1911498759),
                StringDecoder.decode("", -215219261),
                StringDecoder.decode("", -654191225),
                StringDecoder.decode("", -327239123),
                StringDecoder.decode("", 422301699),
                StringDecoder.decode("", 1089729118),
                StringDecoder.decode("", 590709514),
                StringDecoder.decode("", 1056404561),
                StringDecoder.decode("", 1380609589),
                StringDecoder.decode("", -330558483),
                StringDecoder.decode("", 426898817),
                StringDecoder.decode("", -1339846868),
                StringDecoder.decode("", -1347303974),
                StringDecoder.decode("", 1117513995),
                StringDecoder.decode("", 1889201104),
                StringDecoder.decode("", -479621768),
                StringDecoder.decode("", -493842588),
                StringDecoder.decode("", -837028777),
                StringDecoder.decode("", 1740221131),
                StringDecoder.decode("", 2048508290),
                StringDecoder.decode("", 296620442),
                StringDecoder.decode("", 1500899195),
                StringDecoder.decode("", -1476119445),
                StringDecoder.decode("", 1093073322),
                StringDecoder.decode("", 838910465),
                StringDecoder.decode("", 2019585514),
                StringDecoder.decode("", -1288392961),
                StringDecoder.decode("", 323753717),
                StringDecoder.decode("", 864405149),
                StringDecoder.decode("", -735271605),
                StringDecoder.decode("", 786941472),
                StringDecoder.decode("", 2126310413),
                StringDecoder.decode("", -1884071601),
                StringDecoder.decode("", -993055785),
                StringDecoder.decode("", -414810286),
                StringDecoder.decode("", 90673400),
                StringDecoder.decode("", 679987513),
                StringDecoder.decode("", -1659143177),
                StringDecoder.decode("", 177189902),
                StringDecoder.decode("", -1106795341),
                StringDecoder.decode("", -804376441),
                StringDecoder.decode("", -1505625988),
                StringDecoder.decode("", -1161637730),
                StringDecoder.decode("", -524659042),
                StringDecoder.decode("", -1439058318),
                StringDecoder.decode("", 1392691213),
                StringDecoder.decode("", 201061274),
                StringDecoder.decode("", 1150190428),
                StringDecoder.decode("", 1580339108),
                StringDecoder.decode("", 687282343),
                StringDecoder.decode("", 1260338671),
                StringDecoder.decode("", -377125974),
                StringDecoder.decode("", -1338074160),
                StringDecoder.decode("", 2038324716),
                StringDecoder.decode("", -1469262791),
                StringDecoder.decode("", 2091444811),
                StringDecoder.decode("", -1591352957),
                StringDecoder.decode("", 2021971052),
                StringDecoder.decode("", -387738280),
                StringDecoder.decode("", -2045223824),
                StringDecoder.decode("", -1182610954),
                StringDecoder.decode("", 123513552),
                StringDecoder.decode("", 583088957),
                StringDecoder.decode("", 1833279145),
                StringDecoder.decode("", 601593476),
                StringDecoder.decode("", 1570668707),
                StringDecoder.decode("", 1642231844),
                StringDecoder.decode("", 33662799),
                StringDecoder.decode("", -1243755349),
                StringDecoder.decode("", 1745888607),
                StringDecoder.decode("", 1338239173),
                StringDecoder.decode("", -1814267217),
                StringDecoder.decode("", 1747003925),
                StringDecoder.decode("", 1989262834),
                StringDecoder.decode("", 1194391086),
                StringDecoder.decode("", 1781683073),
                StringDecoder.decode("", -1966285874),
                StringDecoder.decode("", -288807803),
                StringDecoder.decode("", 1621603832),
                StringDecoder.decode("", 825799037),
                StringDecoder.decode("", -15105145),
                StringDecoder.decode("", -423814504),
                StringDecoder.decode("", 615909337),
                StringDecoder.decode("", -458023126),
                StringDecoder.decode("", 141713208),
                StringDecoder.decode("", 951594718),
                StringDecoder.decode("", -1278145942),
                StringDecoder.decode("", 1232778187),
                StringDecoder.decode("", -1014759018),
                StringDecoder.decode("", -2075286709),
                StringDecoder.decode("", -1804138557),
                StringDecoder.decode("", 260836495),
                StringDecoder.decode("", -1257221743),
                StringDecoder.decode("", -1805658942),
                StringDecoder.decode("", -667068724),
                StringDecoder.decode("", -816104547),
                StringDecoder.decode("", -1786690971),
                StringDecoder.decode("", -2121477855),
                StringDecoder.decode("", -1457055844),
                StringDecoder.decode("", -494614506),
                StringDecoder.decode("", -2004511782),
                StringDecoder.decode("", 643552209),
                StringDecoder.decode("", -937420759),
                StringDecoder.decode("", -473663392),
                StringDecoder.decode("", 1410491842),
                StringDecoder.decode("", -591462997),
                StringDecoder.decode("", -1641855123),
                StringDecoder.decode("", -775169071),
                StringDecoder.decode("", -32450328),
                StringDecoder.decode("", -1588949074),
                StringDecoder.decode("", -423230344),
                StringDecoder.decode("", -1042063329),
                StringDecoder.decode("", -999730642),
                StringDecoder.decode("", 673952718),
                StringDecoder.decode("", -64501239),
                StringDecoder.decode("", -2142737429),
                StringDecoder.decode("", 281083988),
                StringDecoder.decode("", -1181862015),
                StringDecoder.decode("", 262447618),
                StringDecoder.decode("", 1196913029),
                StringDecoder.decode("", -1454732571),
                StringDecoder.decode("", -1347040667),
                StringDecoder.decode("", 1707379438),
                StringDecoder.decode("", 1844172784),
                StringDecoder.decode("", 133241211),
                StringDecoder.decode("", 2083992757),
                StringDecoder.decode("", -1975217874),
                StringDecoder.decode("", -1679302655),
                StringDecoder.decode("", -2113003099),
                StringDecoder.decode("", -22912736),
                StringDecoder.decode("", -2023729420),
                StringDecoder.decode("", 2019593071),
                StringDecoder.decode("", -694179144),
                StringDecoder.decode("", 2042044333),
                StringDecoder.decode("", -1203782103),
                StringDecoder.decode("", -552202906),
                StringDecoder.decode("", 879014526),
                StringDecoder.decode("", -1710777503),
                StringDecoder.decode("", 1581021627),
                StringDecoder.decode("", 798095060),
                StringDecoder.decode("", 1404482991),
                StringDecoder.decode("", -810946502),
                StringDecoder.decode("", 791843271),
                StringDecoder.decode("", -1577537187),
                StringDecoder.decode("", 1740311335),
                StringDecoder.decode("", 529118100),
                StringDecoder.decode("", 1348711857),
                StringDecoder.decode("", -2121063063),
                StringDecoder.decode("", -674265641),
                StringDecoder.decode("", 568286862),
                StringDecoder.decode("", 718800802),
                StringDecoder.decode("", 2138845),
                StringDecoder.decode("", 418232393),
                StringDecoder.decode("", 2002873639),
                StringDecoder.decode("", -444641021),
                StringDecoder.decode("", 848931810),
                StringDecoder.decode("", -1299224853),
                StringDecoder.decode("", 825312310),
                StringDecoder.decode("", -1982392400),
                StringDecoder.decode("", 2002966829),
                StringDecoder.decode("", -1484112493),
                StringDecoder.decode("", -270777485),
                StringDecoder.decode("", -422488944),
                StringDecoder.decode("", -539223609),
                StringDecoder.decode("", -64442183),
                StringDecoder.decode("", -2038626063),
                StringDecoder.decode("", 1033343140),
                StringDecoder.decode("", 2055567890),
                StringDecoder.decode("", -1292566919),
                StringDecoder.decode("", 1385906887),
                StringDecoder.decode("", -1631304866),
                StringDecoder.decode("", -1576127248),
                StringDecoder.decode("", -303439713),
                StringDecoder.decode("", 2042116309),
                StringDecoder.decode("", 1393932324),
                StringDecoder.decode("", 1038220445),
                StringDecoder.decode("", 704304905),
                StringDecoder.decode("", -1410954466),
                StringDecoder.decode("", -345011803),
                StringDecoder.decode("", -1293613805),
                StringDecoder.decode("", 2063713743),
                StringDecoder.decode("", 1691297005),
                StringDecoder.decode("", -1092214192),
                StringDecoder.decode("", -1472961357),
                StringDecoder.decode("", 115728643),
                StringDecoder.decode("", 413670873),
                StringDecoder.decode("", -1290049887),
                StringDecoder.decode("", 782453878),
                StringDecoder.decode("", -800900117),
                StringDecoder.decode("", 675939870),
                StringDecoder.decode("", -1047621185),
                StringDecoder.decode("", -1575519994),
                StringDecoder.decode("", 1837331283),
                StringDecoder.decode("", 398524401),
                StringDecoder.decode("", 578367937),
                StringDecoder.decode("", 1492657289),
                StringDecoder.decode("", -956812162),
                StringDecoder.decode("", 1005486253),
                StringDecoder.decode("", -1262062156),
                StringDecoder.decode("", 1914565392),
                StringDecoder.decode("", 982728273),
                StringDecoder.decode("", -1086148060),
                StringDecoder.decode("", -297848822),
                StringDecoder.decode("", 1156156897),
                StringDecoder.decode("", -261285726),
                StringDecoder.decode("", -1789125940),
                StringDecoder.decode("", -285509939),
                StringDecoder.decode("", 1639562315),
                StringDecoder.decode("", 1089339988),
                StringDecoder.decode("", -1418915263),
                StringDecoder.decode("", -837977423),
                StringDecoder.decode("", 1036017916),
                StringDecoder.decode("", 1726270854),
                StringDecoder.decode("", 798092786),
                StringDecoder.decode("", 1661452704),
                StringDecoder.decode("", 1312142747),
                StringDecoder.decode("", 970991232),
                StringDecoder.decode("", 1816996538),
                StringDecoder.decode("", 1617683117),
                StringDecoder.decode("", -465144639),
                StringDecoder.decode("", -2002150952),
                StringDecoder.decode("", 771783397),
                StringDecoder.decode("", 1071084741),
                StringDecoder.decode("", 1835704000),
                StringDecoder.decode("", 1650112391),
                StringDecoder.decode("", -580784268),
                StringDecoder.decode("", 658458423),
                StringDecoder.decode("", 255491417),
                StringDecoder.decode("", 1893747457),
                StringDecoder.decode("", 1338889502),
                StringDecoder.decode("", -1203609407),
                StringDecoder.decode("", 499692755),
                StringDecoder.decode("", 842677934),
                StringDecoder.decode("", 1538611290),
                StringDecoder.decode("", -155254281),
                StringDecoder.decode("", -999594160),
                StringDecoder.decode("", -1226711512),
                StringDecoder.decode("", -215183707),
                StringDecoder.decode("", -1270688589),
                StringDecoder.decode("", -1926444952),
                StringDecoder.decode("", 358989982),
                StringDecoder.decode("", 840115786),
                StringDecoder.decode("", 2104356059),
                StringDecoder.decode("", -1203412995),
                StringDecoder.decode("", 15367746),
                StringDecoder.decode("", -1762030968),
                StringDecoder.decode("", -1983024018),
                StringDecoder.decode("", -785959025),
                StringDecoder.decode("", 2029374996),
                StringDecoder.decode("", -1426124706),
                StringDecoder.decode("", -704865264),
                StringDecoder.decode("", -1671000329),
                StringDecoder.decode("", -1857078365),
                StringDecoder.decode("", -1046590861),
                StringDecoder.decode("", -1418969846),
                StringDecoder.decode("", 1437932439),
                StringDecoder.decode("", -1768487439),
                StringDecoder.decode("", -1646488780),
                StringDecoder.decode("", -944945273),
                StringDecoder.decode("", -1247455939),
                StringDecoder.decode("", -1440277029),
                StringDecoder.decode("", 2146883045),
                StringDecoder.decode("", -1193635339),
                StringDecoder.decode("", -1857926731),
                StringDecoder.decode("", 1365946471),
                StringDecoder.decode("", 1537903571),
                StringDecoder.decode("", -1902594294),
                StringDecoder.decode("", -1766538189),
                StringDecoder.decode("", 1288440852),
                StringDecoder.decode("", -1422486760),
                StringDecoder.decode("", 1594667966),
                StringDecoder.decode("", 2053686829),
                StringDecoder.decode("", -1118736886),
                StringDecoder.decode("", 1789550995),
                StringDecoder.decode("", -1337035660),
                StringDecoder.decode("", -927078960),
                StringDecoder.decode("", -1637207422),
                StringDecoder.decode("", -2073533526),
                StringDecoder.decode("", -1048422239),
                StringDecoder.decode("", -2147024817),
                StringDecoder.decode("", -1406416558),
                StringDecoder.decode("", -1522639474),
                StringDecoder.decode("", -761477589),
                StringDecoder.decode("", -1509221205),
                StringDecoder.decode("", -60593890),
                StringDecoder.decode("", 1622618772),
                StringDecoder.decode("", -2014838517),
                StringDecoder.decode("", -2143319170),
                StringDecoder.decode("", 1352395036),
                StringDecoder.decode("", 639778164),
                StringDecoder.decode("", -1055022871),
                StringDecoder.decode("", 1316639784),
                StringDecoder.decode("", 1499849686),
                StringDecoder.decode("", 1174496696),
                StringDecoder.decode("", -1492016731),
                StringDecoder.decode("", 421099678),
                StringDecoder.decode("", -1414373932),
                StringDecoder.decode("", -1281515444),
                StringDecoder.decode("", -482061061),
                StringDecoder.decode("", 564453772),
                StringDecoder.decode("", -1949813831),
                StringDecoder.decode("", -1008983726),
                StringDecoder.decode("", -58424279),
                StringDecoder.decode("", 944143024),
                StringDecoder.decode("", -512572157),
                StringDecoder.decode("", -839750749),
                StringDecoder.decode("", 624202212),
                StringDecoder.decode("", 1174754295),
                StringDecoder.decode("", 1771715285),
                StringDecoder.decode("", -251589572),
                StringDecoder.decode("", 1848306201),
                StringDecoder.decode("", 165412428),
                StringDecoder.decode("", 2144790107),
                StringDecoder.decode("", 779056306),
                StringDecoder.decode("", -1240710026),
                StringDecoder.decode("", 1105988558),
                StringDecoder.decode("", -1498371012),
                StringDecoder.decode("", -1884811957),
                StringDecoder.decode("", 1497169996),
                StringDecoder.decode("", -1679002372),
                StringDecoder.decode("", 258093302),
                StringDecoder.decode("", -42913120),
                StringDecoder.decode("", 2076410279),
                StringDecoder.decode("", -123038797),
                StringDecoder.decode("", 1327159774),
                StringDecoder.decode("", 743805343),
                StringDecoder.decode("", 1029022545),
                StringDecoder.decode("", 1354360630),
                StringDecoder.decode("", 793819772),
                StringDecoder.decode("", -1105080474),
                StringDecoder.decode("", 1973929409),
                StringDecoder.decode("", -763578364),
                StringDecoder.decode("", -358258119),
                StringDecoder.decode("", 306839887),
                StringDecoder.decode("", -1598201077),
                StringDecoder.decode("", 1693736299),
                StringDecoder.decode("", 2014597137),
                StringDecoder.decode("", -1291679512),
                StringDecoder.decode("", -1071722013),
                StringDecoder.decode("", 1399110685),
                StringDecoder.decode("", 1740638221),
                StringDecoder.decode("", -274386860),
                StringDecoder.decode("", 911146650),
                StringDecoder.decode("", -672337533),
                StringDecoder.decode("", -443846323),
                StringDecoder.decode("", 39516376),
                StringDecoder.decode("", 1674858427),
                StringDecoder.decode("", -476308930),
                StringDecoder.decode("", -190334561),
                StringDecoder.decode("", 1743593584),
                StringDecoder.decode("", -990057822),
                StringDecoder.decode("", -1310867538),
                StringDecoder.decode("", 960621387),
                StringDecoder.decode("", 1256906690),
                StringDecoder.decode("", -1243678429),
                StringDecoder.decode("", -1916895011),
                StringDecoder.decode("", -580137546),
                StringDecoder.decode("", 810764425),
                StringDecoder.decode("", 215561869),
                StringDecoder.decode("", -1455185340),
                StringDecoder.decode("", -1097710455),
                StringDecoder.decode("", -285920095),
                StringDecoder.decode("", -278929250),
                StringDecoder.decode("", -699035821),
                StringDecoder.decode("", -1418088086),
                StringDecoder.decode("", -559637321),
                StringDecoder.decode("", -437089910),
                StringDecoder.decode("", 2140438963),
                StringDecoder.decode("", -2085657899),
                StringDecoder.decode("", -1035254946),
                StringDecoder.decode("", 231708856),
                StringDecoder.decode("", -172065189),
                StringDecoder.decode("", -781430308),
                StringDecoder.decode("", 410270317),
                StringDecoder.decode("", 1466845251),
                StringDecoder.decode("", 1140241942),
                StringDecoder.decode("", -1837263924),
                StringDecoder.decode("", -432900571),
                StringDecoder.decode("", -1719783173),
                StringDecoder.decode("", -130989831),
                StringDecoder.decode("", 625017757),
                StringDecoder.decode("", -1255131679),
                StringDecoder.decode("", -484685790),
                StringDecoder.decode("", -1689646749),
                StringDecoder.decode("", -160026861),
                StringDecoder.decode("", -1616527654),
                StringDecoder.decode("", -706372295),
                StringDecoder.decode("", -1000083798),
                StringDecoder.decode("", 212460569),
                StringDecoder.decode("", 1248604956),
                StringDecoder.decode("", 1859952590),
                StringDecoder.decode("", 710538264),
                StringDecoder.decode("", -108133776),
                StringDecoder.decode("", 854605043),
                StringDecoder.decode("", -439361319),
                StringDecoder.decode("", -1756936935),
                StringDecoder.decode("", 977641289),
                StringDecoder.decode("", 962770181),
                StringDecoder.decode("", -10533023),
                StringDecoder.decode("", -1231712269),
                StringDecoder.decode("", -305008523),
                StringDecoder.decode("", -361069632),
                StringDecoder.decode("", 353420126),
                StringDecoder.decode("", -1171570345),
                StringDecoder.decode("", 102988383),
                StringDecoder.decode("", -1788173633),
                StringDecoder.decode("", -499756293),
                StringDecoder.decode("", -1979274574),
                StringDecoder.decode("", 302432646),
                StringDecoder.decode("", -156112871),
                StringDecoder.decode("", -216150856),
                StringDecoder.decode("", -899204936),
                StringDecoder.decode("", 1432651475),
                StringDecoder.decode("", -429778725),
                StringDecoder.decode("", 421671083),
                StringDecoder.decode("", 1942726068),
                StringDecoder.decode("", -867815674),
                StringDecoder.decode("", 1741102889),
                StringDecoder.decode("", -351942261),
                StringDecoder.decode("", 1853312073),
                StringDecoder.decode("", 1966564739),
                StringDecoder.decode("", 169897029),
                StringDecoder.decode("", 2012537115),
                StringDecoder.decode("", -460927886),
                StringDecoder.decode("", -1586987926)};
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged and
        // keeps its type. The declared RuntimeException return lets callers write throw
        // rethrow$(…), so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
