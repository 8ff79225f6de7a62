package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SqlDatabase implements Database {
    private final DatabaseSettings settings;
    
    private final ServerInfo2 serverInfo;
    
    private final Log logger;
    
    private final BansPlugin plugin;
    
    private final Connection connection;
    
    private static final Task defaultCondition;
    
    protected static final int DEFAULT_LIMIT = 72000000;
    
    protected static final int MAX_ROWS = 28800000;
    
    protected static final int BATCH_SIZE = 6;
    
    private static int counter;
    
    protected static final ConditionBuilder conditionBuilder;
    
    private static String[] encodedStrings;
    
    static {
        // The string table is filled first, so later lookups into it from this class find it
        // populated.
        initStrings();
        conditionBuilder = new ConditionBuilder(null);
        defaultCondition = conditionBuilder.wrap((Task) BaseCondition.INSTANCE);
        counter = 6;
    }
    
    public final ServerInfo2 getTables2() {
        return this.serverInfo;
    }
    
    public final Log getConfig2() {
        return this.logger;
    }
    
    public DatabaseMetaData getDatabaseMetaData() throws SQLException {
        return this.connection.getMetaData();
    }
    
    @Override
    public boolean isClosed() {
        try {
            return this.connection.isClosed();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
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
            sum = seed + DatabaseDefaults.countRows(this, t, null, false, 6, null);
        } 
        return sum;
    }
    
    @Override
    public void saveRecord(@NotNull PunishmentRecord record) throws IOException, SQLException {
        Pair pair1 = conditionBuilder.build(this, record, Intrinsics.areEqual((Object) this.logger.getConfig().getDriver(), (Object) SqlDatabase.encodedStrings[2]), record.getOptions());
        String columns = (String) pair1.getFirst();
        String values = (String) pair1.getSecond();
        // The driver comparison picks how the column and value lists are built. The bind calls
        // below must follow the column order of that build.
        if (this.logger.isLevelEnabled(1)) {
            this.logger.debug((Object) (SqlDatabase.encodedStrings[3] + record));
        }
        // Columns and values come from the builder, but the table comes from the record type, so
        // each punishment type writes to its own table.
        StatementBinder preparedStatement = prepare((CharSequence) new StringBuilder().append(SqlDatabase.encodedStrings[4]).append(record.getType().getTable()).append('(').append(columns).append(SqlDatabase.encodedStrings[5]).append(values).append(')').toString());
        String executorName = record.getExecutorName();
        // The reason is cut to 2048 characters and the executor name to 128, so long input is
        // shortened instead of failing the insert. A null executor name stays null.
        String[] arrayOfString = {record.getUuid(), record.getIp(), TextUtils.truncate(record.getReason().toString(), 2048), record.getExecutorUuid(), executorName != null ? TextUtils.truncate(executorName, 128) : null};
        for (String item : arrayOfString) {
            preparedStatement.bindString(item);
        } 
        long[] arrayOfLong = { record.getTime(), record.getUntil() };
        for (long item : arrayOfLong) {
            preparedStatement.bindLong(item);
        } 
        // From here on, values bind through the returned binder. Template, scope text and origin
        // must follow the two timestamps in this exact order.
        StatementBinder stringsBinder = preparedStatement.bind(record.getTemplate());
        String[] arrayOfString2 = { ServerScopes.INSTANCE.format(record.getScope()), record.getOrigin() };
        for (String item : arrayOfString2) {
            stringsBinder.bindString(item);
        } 
        boolean[] arrayOfBoolean = { record.isSilent(), record.isIpBan(), record.isIpWildcard(), record.isActive() };
        for (boolean item : arrayOfBoolean) {
            stringsBinder.bindBoolean(item);
        } 
        // Only warnings bind the extra warned value, so the column list for that table has one
        // more slot than the others.
        if (record.getType() == PunishmentType.WARNING)
            preparedStatement.bind(record.getWarned()); 
        QueryRunner2.executeUpdate(stringsBinder);
    }
    
    @Override
    public PunishmentRecord2 findOrCreate(@NotNull PunishmentRecord2 record, boolean async) {
        PunishmentRecord2 record2 = record;
        // The record is passed through unchanged and returned as given. The async flag only
        // reaches the logging call.
        DatabaseDefaults.logUpdate(this, record2.getName(), record2.getUuid(), record2.getIp(), async, false, 16, null);
        return record;
    }
    
    @Override
    public void logUpdate(@Nullable String name, @Nullable String uuid, @Nullable String server, boolean countRows, boolean isInsert) {
        try {
            // Null name and server are replaced by fixed defaults, so the length checks and binds
            // below never see null.
            String name2 = (name != null) ? name : SqlDatabase.encodedStrings[6];
            String server2 = (server != null) ? server : SqlDatabase.encodedStrings[7];
            // A name longer than the configured maximum is rejected before any query. With a
            // maximum of 16, a 17-character name throws.
            if (Intrinsics.compare(name2.length(), this.getConfig2().getConfig().getMaxNameLength()) > 0)
                throw new IllegalArgumentException((SqlDatabase.encodedStrings[8] + name2 + SqlDatabase.encodedStrings[9] + ByteHelper.toText(this.getConfig2().getConfig().getMaxNameLength())).toString()); 
            // The dashed UUID text form is 36 characters, so anything longer is rejected. A null
            // uuid passes this check.
            if (uuid != null && uuid.length() > 36)
                throw new IllegalArgumentException((SqlDatabase.encodedStrings[10] + uuid + SqlDatabase.encodedStrings[11]).toString()); 
            try {
                // When a matching row already exists, nothing is inserted. At most the existing
                // row is updated, and then the method returns.
                if (matchesRecord(name2, uuid, server2)) {
                    // The update runs only when counting is asked for, history is not replaced,
                    // the server name has no '#', and a uuid is known.
                    if (countRows && !this.logger.getConfig().replaceHistory() && !StringSearch.contains((CharSequence) server2, '#', false, 2, null) && uuid != null) {
                        Table t = Table.PLAYER_HISTORY;
                        String verificationCountQuery = MessageTemplate.alias(MessageTemplate.create(SqlDatabase.encodedStrings[12] + t), (CharSequence) SqlDatabase.encodedStrings[13]);
                        CharSequence punishmentCountQuery = (CharSequence) SqlDatabase.encodedStrings[14];
                        CharSequence[] parts = { verificationCountQuery, punishmentCountQuery };
                        for (CharSequence part : parts) {
                            // Each query fragment must be non-empty. Otherwise an
                            // IllegalArgumentException is thrown before anything is prepared.
                            if (part.length() <= 0) {
                                String message = SqlDatabase.encodedStrings[15];
                                throw new IllegalArgumentException(message.toString());
                            }
                        }
                        String query = MessageTemplate.finish(MessageTemplate.andCondition(MessageTemplate.andCondition(MessageTemplate.create(new StringBuilder().append(MessageTemplate.unwrap(verificationCountQuery)).append(SqlDatabase.encodedStrings[16]).append(punishmentCountQuery).toString()), (CharSequence) SqlDatabase.encodedStrings[17]), (CharSequence) SqlDatabase.encodedStrings[18]));
                        StatementBinder preparedStatement = prepare(query);
                        // The bind order server, uuid, name must match the placeholder order of
                        // the query built above.
                        String[] arrayOfString = { server2, uuid, name2 };
                        for (String item : arrayOfString) {
                            preparedStatement.bindString(item);
                        } 
                        QueryRunner2.executeUpdate(preparedStatement);
                    }  
                    return;
                } 
                // With history replacement on, an insert first runs a statement keyed by name and
                // uuid. The new row is then added after it.
                if (this.logger.getConfig().replaceHistory() && isInsert) {
                    Table t = Table.PLAYER_HISTORY;
                    String verificationCountQuery = MessageTemplate.create(SqlDatabase.encodedStrings[19] + t);
                    CharSequence condition = (CharSequence) SqlDatabase.encodedStrings[20];
                    CharSequence[] parts = { verificationCountQuery, condition };
                    for (CharSequence part : parts) {
                        if (part.length() <= 0) {
                            String message = SqlDatabase.encodedStrings[21];
                            throw new IllegalArgumentException(message.toString());
                        }
                    }
                    String query = MessageTemplate.finish(MessageTemplate.appendCondition(MessageTemplate.create(new StringBuilder().append(MessageTemplate.unwrap(verificationCountQuery)).append(SqlDatabase.encodedStrings[22]).append(condition).toString()), (CharSequence) SqlDatabase.encodedStrings[23]));
                    StatementBinder preparedStatement = prepare(query);
                    String[] arrayOfString = { name2, uuid };
                    for (String item : arrayOfString) {
                        preparedStatement.bindString(item);
                    } 
                    QueryRunner2.executeUpdate(preparedStatement);
                } 
                Table tab = Table.PLAYER_HISTORY;
                CharSequence columns = (CharSequence) SqlDatabase.encodedStrings[24];
                // One placeholder per column: number of commas plus one.
                int commaCount = 0;
                for (int i = 0; i < columns.length(); i++) {
                    char item = columns.charAt(i);
                    if (item == ',')
                        commaCount++; 
                } 
                String verificationValues = SqlDatabase.encodedStrings[25];
                // With no comma, the preset value string is used as is. Otherwise the repeated
                // pieces are joined and one trailing character is trimmed.
                if (commaCount > 0) {
                    StringBuilder repeat1 = new StringBuilder(commaCount * 2);
                    Iterable range = (Iterable) new NumberRange(0, commaCount);
                    Iterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        ((NumberIterator) iterator).nextInt();
                        repeat1.append(SqlDatabase.encodedStrings[26]);
                    } 
                    verificationValues = StringSearch.dropLast(repeat1.toString(), 1);
                } 
                StatementBinder preparedStatement1 = prepare(MessageTemplate.finish(MessageTemplate.create(new StringBuilder().append(SqlDatabase.encodedStrings[27]).append(tab).append('(').append(columns).append(SqlDatabase.encodedStrings[28]).append((CharSequence) verificationValues).append(')').toString())));
                // Name, uuid and server must follow the order of the column list used in the
                // statement.
                String[] arrayOfString2 = { name2, uuid, server2 };
                for (String item : arrayOfString2) {
                    preparedStatement1.bindString(item);
                } 
                QueryRunner2.execute(preparedStatement1);
                if (this.logger.isLevelEnabled(1))
                    this.logger.debug((Object) (SqlDatabase.encodedStrings[29] + name2 + ':' + uuid + ':' + server2 + ']')); 
            } catch (SQLException ex) {
                String message = ex.getMessage();
                // A SQL error whose message contains this text is ignored silently. Any other SQL
                // error is logged, not rethrown.
                if (message != null && StringSearch.containsText((CharSequence) message, (CharSequence) SqlDatabase.encodedStrings[30], false, 2, null))
                    return; 
                getConnectionManager().logError((Throwable) ex);
            } 
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public int countRecords(@NotNull PunishmentRecord2 record) {
        try {
            Table tab = Table.PLAYER_HISTORY;
            String verificationCountQuery = MessageTemplate.alias(MessageTemplate.create(SqlDatabase.encodedStrings[31] + tab), (CharSequence) SqlDatabase.encodedStrings[32]);
            CharSequence condition = (CharSequence) SqlDatabase.encodedStrings[33];
            CharSequence[] parts = { verificationCountQuery, condition };
            for (CharSequence part : parts) {
                if (part.length() <= 0) {
                    String message = SqlDatabase.encodedStrings[34];
                    throw new IllegalArgumentException(message.toString());
                }
            }
            String query = MessageTemplate.finish(MessageTemplate.appendCondition(MessageTemplate.create(new StringBuilder().append(MessageTemplate.unwrap(verificationCountQuery)).append(SqlDatabase.encodedStrings[35]).append(condition).toString()), (CharSequence) SqlDatabase.encodedStrings[36]));
            StatementBinder preparedStatement = prepare(query);
            // Returns the update count of a statement bound with the record's uuid and ip.
            String[] arrayOfString = { record.getUuid(), record.getIp() };
            for (String item : arrayOfString) {
                preparedStatement.bindString(item);
            } 
            return QueryRunner2.executeUpdate(preparedStatement);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public void close() {
        try {
            this.connection.close();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    private final Statement createStatement() throws SQLException {
        return this.connection.createStatement();
    }
    
    @Override
    public long getMaxId() {
        long currentTime = System.currentTimeMillis();
        long idOffset = this.logger.getConfig().getTimeOffset();
        // Without database time, the result is the local clock plus the configured offset.
        if (!this.logger.getConfig().useDatabaseTime())
            return currentTime + idOffset; 
        TimeZone sqlTimeZone = TimeZone.getTimeZone(getConnectionManager().getTimeZoneId());
        Calendar c = Calendar.getInstance(sqlTimeZone);
        Intrinsics.checkNotNull(c, SqlDatabase.encodedStrings[37]);
        long currentSqlTime = c.getTimeInMillis();
        // Shifts epoch millis to wall-clock time in the database zone. With a +1 hour zone and a
        // zero configured offset, the result is about 3,600,000 ms ahead of the local clock.
        long newTime = idOffset + (currentSqlTime + sqlTimeZone.getOffset(currentSqlTime));
        long diff = newTime - currentTime;
        // The difference from the local clock is stored on the connection manager. With the
        // example above, that is about 3,600,000.
        getConnectionManager().setTimeOffset(diff);
        return newTime;
    }
    
    @Override
    public List selectRecords(@Nullable String player, @Nullable String ip, @NotNull PunishmentType type, @Nullable String scope, boolean single, int limit) throws IOException, SQLException {
        String str;
        PunishmentCache cache = new PunishmentCache(this.plugin, scope);
        Task task1 = conditionBuilder.none();
        // In single mode, the query gets an extra column restriction, and a binder that fills its
        // parameters is added ahead of the player, ip and scope binds.
        if (single) {
            str = "(" + (SqlDatabase.encodedStrings[38] + getTables2().columnName() + SqlDatabase.encodedStrings[39]) + SqlDatabase.encodedStrings[40];
            task1 = (Task) ColumnOrderBinder.INSTANCE;
        } else {
            str = SqlDatabase.encodedStrings[41];
        } 
        // The limit is placed into the text as a decimal number. A limit of 50 ends the query in
        // "50".
        String query = SqlDatabase.encodedStrings[42] + type.getTable() + SqlDatabase.encodedStrings[43] + str + SqlDatabase.encodedStrings[44] + this.serverInfo.columnName() + SqlDatabase.encodedStrings[45] + cache + SqlDatabase.encodedStrings[46] + limit;
        Task condition = conditionBuilder.and(task1, (Task) new StringBinderWithHandler(player, ip, cache));
        return listByFilter(QueryRunner2.executeQuery(prepare((CharSequence) query), condition), type);
    }
    
    @Override
    public int deleteRecords(@Nullable String player, @NotNull PunishmentType type, @Nullable String scope, boolean single) {
        try {
            String str;
            PunishmentCache cache = new PunishmentCache(this.plugin, scope);
            Task task1 = conditionBuilder.none();
            if (single) {
                str = "(" + (SqlDatabase.encodedStrings[47] + getTables2().columnName() + SqlDatabase.encodedStrings[48]) + SqlDatabase.encodedStrings[49];
                task1 = conditionBuilder.and(task1, (Task) ColumnBinder.INSTANCE);
            } else {
                str = SqlDatabase.encodedStrings[50];
            } 
            Task condition = conditionBuilder.and(task1, (Task) new TableBinder(player, cache));
            Table table = type.getTable();
            CharSequence selection = (CharSequence) SqlDatabase.encodedStrings[51];
            String countQuery = MessageTemplate.create(new StringBuilder().append(SqlDatabase.encodedStrings[52]).append(selection).append(SqlDatabase.encodedStrings[53]).append(table).toString());
            CharSequence where = (CharSequence) (str + SqlDatabase.encodedStrings[54] + cache);
            CharSequence[] parts = { countQuery, where };
            for (CharSequence part : parts) {
                if (part.length() <= 0) {
                    String message = SqlDatabase.encodedStrings[55];
                    throw new IllegalArgumentException(message.toString());
                }
            }
            ResultSet rs = QueryRunner2.executeQuery(prepare(MessageTemplate.finish(MessageTemplate.create(new StringBuilder().append(MessageTemplate.unwrap(countQuery)).append(SqlDatabase.encodedStrings[56]).append(where).toString()))), condition);
            // Reads the first column of the first row. When the query yields no row, 0 is
            // returned.
            Integer result = rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
            return (result != null) ? result.intValue() : 0;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public PunishmentRecord findRecord(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope) {
        try {
            PunishmentCache cache = new PunishmentCache(this.plugin, scope);
            Table table = type.getTable();
            String str1 = MessageTemplate.create(SqlDatabase.encodedStrings[57] + table);
            CharSequence str2 = (CharSequence) SqlDatabase.encodedStrings[58];
            CharSequence[] parts = { str1, str2 };
            for (CharSequence part : parts) {
                if (part.length() <= 0) {
                    String message = SqlDatabase.encodedStrings[59];
                    throw new IllegalArgumentException(message.toString());
                }
            }
            String query = MessageTemplate.create(new StringBuilder().append(MessageTemplate.unwrap(str1)).append(SqlDatabase.encodedStrings[60]).append(str2).toString());
            // The uuid is bound first because its condition precedes the scope text. The scope's
            // own parameters are then bound by applyTo in that order.
            StatementBinder stringsBinder = prepare(MessageTemplate.finish(MessageTemplate.limit(MessageTemplate.orderBy(MessageTemplate.create(MessageTemplate.unwrap(query) + cache), (CharSequence) SqlDatabase.encodedStrings[61]), (Number) Integer.valueOf(1)))).bindString(uuid);
            cache.applyTo(stringsBinder);
            ResultSet rs = QueryRunner2.execute(stringsBinder);
            // Only one row is requested. Null is returned when none exists.
            return rs.next() ? readRecord(rs, type) : null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public List findRecords(@NotNull String uuid, @NotNull PunishmentType type, @Nullable String scope, int limit) {
        try {
            PunishmentCache cache = new PunishmentCache(this.plugin, scope);
            Table table = type.getTable();
            String str1 = MessageTemplate.create(SqlDatabase.encodedStrings[62] + table);
            CharSequence str = (CharSequence) SqlDatabase.encodedStrings[63];
            CharSequence[] parts = { str1, str };
            for (CharSequence part : parts) {
                if (part.length() <= 0) {
                    String message = SqlDatabase.encodedStrings[64];
                    throw new IllegalArgumentException(message.toString());
                }
            }
            String query = MessageTemplate.create(new StringBuilder().append(MessageTemplate.unwrap(str1)).append(SqlDatabase.encodedStrings[65]).append(str).toString());
            StatementBinder stringsBinder = prepare(MessageTemplate.finish(MessageTemplate.limit(MessageTemplate.orderBy(MessageTemplate.create(MessageTemplate.unwrap(query) + cache), (CharSequence) SqlDatabase.encodedStrings[66]), (Number) Integer.valueOf(limit)))).bindString(uuid);
            cache.applyTo(stringsBinder);
            // Same shape as findRecord, but returns up to limit rows as a list.
            return listByFilter(QueryRunner2.execute(stringsBinder), type);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public boolean insertInto(@NotNull Table toTable, @NotNull String column, boolean useDbMetaData) throws SQLException {
        boolean next;
        if (useDbMetaData) {
            // Returns whether the query yields at least one row.
            next = QueryRunner2.execute(prepare((CharSequence) (SqlDatabase.encodedStrings[67] + toTable + SqlDatabase.encodedStrings[68] + column + SqlDatabase.encodedStrings[69]))).next();
        } else {
            DatabaseMetaData databaseMetaData = getDatabaseMetaData();
            String tableName = Table.formatName(toTable, null, false, 3, null);
            ConnectionManager connectionManager = getConnectionManager();
            String columnName;
            // Some drivers store column names in upper case.
            if (Intrinsics.areEqual((Object) ((Log) connectionManager.components.get(Log.class)).getConfig().getDriver(), (Object) SqlDatabase.encodedStrings[70])) {
                // Locale.ENGLISH keeps upper-casing independent of the system locale. Under a
                // Turkish locale, for example, "i" would not become "I".
                columnName = column.toUpperCase(Locale.ENGLISH);
            } else {
                columnName = column;
            }
            // True when the metadata lists the column for that table.
            next = databaseMetaData.getColumns(null, null, tableName, columnName).next();
        }
        return next;
    }
}
