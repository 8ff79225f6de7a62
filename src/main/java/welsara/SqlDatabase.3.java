package welsara;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Database backed by SQL. Values from callers are bound as parameters, and binding order must
 * match placeholder order in the built text. Only the table type, this server's name and numbers
 * computed here are written into the SQL text directly.
 */
public class SqlDatabase implements Database {
    private final Cache cache;
    private final ServerInfo serverInfo;
    private final DebugLogger logger;
    private final PluginContext plugin;
    private final Connection connection;
    private static final Condition task;

    protected static final int DEFAULT_LIMIT;

    protected static final int MAX_ROWS;

    protected static final int BATCH_SIZE;

    private static int counter;
    protected static final ConditionBuilder conditionBuilder;
    private static String[] encodedStrings;

    @Override
    public ResultSet queryForServer(@NotNull TableType type, @NotNull String server) {
        try {
            ServerFilter filter = new ServerFilter(plugin, server, false);
            ResultSet set;
            // Global scope reads the table with no server condition and binds no parameters.
            if (ScopeName.GLOBAL.matches(server)) {
                set = QueryRunner2.execute(prepare(SqlQuery.box(SqlQuery.create(encodedStrings[260] + type))));
            } else {
                String base = SqlQuery.create(encodedStrings[261] + type);
                // both parts of the query must be non-empty
                for (CharSequence part : new CharSequence[]{base, filter}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(encodedStrings[262].toString());
                    }
                }
                PreparedQuery statement = prepare(SqlQuery.box(SqlQuery.create(new StringBuilder()
                        .append(SqlQuery.text(base))
                        .append(encodedStrings[263])
                        .append((CharSequence) filter)
                        .toString())));
                ((ParameterBinder) filter).bind(statement);
                set = QueryRunner2.execute(statement);
            }
            return set;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public ResultSet queryAll(@NotNull TableType type) {
        return QueryRunner2.execute(prepare(SqlQuery.box(SqlQuery.where(SqlQuery.create(encodedStrings[264] + type),
                (CharSequence) (encodedStrings[265] + ScopeFilters.forScope((byte) -1))))));
    }

    @Override
    public void updateEntry(@NotNull CharSequence value, long until, @NotNull Entry entry) {
        try {
            ServerFilter filter = new ServerFilter(plugin, entry.getServerScope(), false, 4, null);
            TableType type = entry.getKind().getTableType();
            String base = SqlQuery.where(SqlQuery.create(encodedStrings[266] + type), (CharSequence) encodedStrings[267]);
            CharSequence columns = (CharSequence) encodedStrings[268];
            for (CharSequence part : new CharSequence[]{base, columns}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(encodedStrings[269].toString());
                }
            }
            String joined = SqlQuery.create(new StringBuilder()
                    .append(SqlQuery.text(base))
                    .append(encodedStrings[270])
                    .append(columns)
                    .toString());
            // This server's name is placed in the query text itself, not bound.
            String scoped = SqlQuery.append(joined, (CharSequence) new StringBuilder()
                    .append(encodedStrings[271])
                    .append(getServerInfo().getName())
                    .append(encodedStrings[272])
                    .toString());
            // Bind order is until, value, id, then the current time. The filter's own parameters
            // come last because its text is appended last.
            PreparedQuery statement = prepare(SqlQuery.box(SqlQuery.create(SqlQuery.text(scoped) + filter))).setLong(until);
            statement.setString(String.valueOf(value));
            PreparedQuery bound = statement.setLong(entry.getId()).setNow();
            ((ParameterBinder) filter).bind(bound);
            QueryRunner2.execute(bound);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void deactivate(@Nullable String removedByUuid, @Nullable String reason, @NotNull CharSequence removedByName, @NotNull Entry entry, boolean byId) {
        try {
            // The reason is capped at 128 characters, and null stays null; the entry is updated
            // with this capped value too.
            String truncatedReason = reason != null ? TextUtil.truncate(reason, 128) : null;
            ServerFilter filter = new ServerFilter(plugin, entry.getServerScope(), false, 4, null);
            // IP entries whose stored IP starts with '#' are matched by UUID instead of by IP.
            boolean byIp = entry.isIp() && entry.getIp() != null && !TextChecks.startsWith((CharSequence) entry.getIp(), '#', false, 2, null);
            Pair column;
            if (byId) {
                column = Pairs.pair(encodedStrings[273], String.valueOf(entry.getId()));
            } else {
                column = byIp ? Pairs.pair(encodedStrings[274], entry.getIp()) : Pairs.pair(encodedStrings[275], entry.getUuid());
            }
            TableType type = entry.getKind().getTableType();
            String base = SqlQuery.where(SqlQuery.create(encodedStrings[276] + type), (CharSequence) encodedStrings[277]);
            CharSequence condition = (CharSequence) ((String) column.getFirst() + encodedStrings[278]);
            for (CharSequence part : new CharSequence[]{base, condition}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(encodedStrings[279].toString());
                }
            }
            String joined = SqlQuery.create(new StringBuilder()
                    .append(SqlQuery.text(base))
                    .append(encodedStrings[280])
                    .append(condition)
                    .toString());
            String scoped = SqlQuery.append(joined, (CharSequence) new StringBuilder()
                    .append(encodedStrings[281])
                    .append(getServerInfo().getName())
                    .append(encodedStrings[282])
                    .toString());
            String query = SqlQuery.create(SqlQuery.text(scoped) + filter);
            if (logger.isDebug()) {
                // The logged pair holds the key value, either the UUID, the IP or the id.
                logger.log((Object) (SqlQuery.text(query) + ' ' + entry.getServerScope() + ' ' + column));
            }
            PreparedQuery statement = prepare(SqlQuery.box(query));
            // Bind order is remover UUID, reason, remover name, then the key value. The time and
            // the scope filter follow because the filter text sits at the end of the query.
            String[] values = {removedByUuid, truncatedReason, removedByName.toString(), (String) column.getSecond()};
            for (String value : values) {
                statement.setString(value);
            }
            PreparedQuery bound = statement.setNow();
            ((ParameterBinder) filter).bind(bound);
            QueryRunner2.execute(bound);
            entry.markRemoved(truncatedReason, removedByUuid, removedByName);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void deactivateById(@Nullable String removedByUuid, @Nullable String reason, @NotNull CharSequence removedByName, @NotNull Entry entry) {
        try {
            TableType type = entry.getKind().getTableType();
            String base = SqlQuery.where(SqlQuery.create(encodedStrings[283] + type), (CharSequence) encodedStrings[284]);
            CharSequence condition = (CharSequence) encodedStrings[285];
            for (CharSequence part : new CharSequence[]{base, condition}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(encodedStrings[286].toString());
                }
            }
            String query = SqlQuery.create(new StringBuilder()
                    .append(SqlQuery.text(base))
                    .append(encodedStrings[287])
                    .append(condition)
                    .toString());
            if (logger.isDebug()) {
                SqlQuery boxed = SqlQuery.box(query);
                // The debug line shows the query and the entry id only, not the reason or remover.
                CharSequence suffix = (CharSequence) (encodedStrings[288] + entry.getId());
                logger.logText((CharSequence) (boxed.toString() + String.valueOf(suffix)));
            }
            PreparedQuery statement = prepare(SqlQuery.box(query));
            statement.setString(removedByUuid);
            // The row gets the reason capped at 128 characters and a blank name stored as null.
            // The entry at the end is marked with the reason and name exactly as passed.
            statement.setString(reason != null ? TextUtil.truncate(reason, 128) : null);
            // a blank name is stored as null
            CharSequence name = TextChecks.isBlank(removedByName) ? null : removedByName;
            statement.setString(name != null ? name.toString() : null);
            statement.setLong(entry.getId());
            QueryRunner2.execute(statement);
            entry.markRemoved(reason, removedByUuid, removedByName);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public long deleteHistory(@NotNull String target, long time) {
        try {
            // The first pass covers every enabled table type, BASE included. Only its deletions
            // are counted in the returned total.
            List<TableType> enabled = new ArrayList<>();
            for (TableType type : TableType.all()) {
                if (type.isEnabled()) {
                    enabled.add(type);
                }
            }
            int deleted = 0;
            for (TableType type : enabled) {
                String base = SqlQuery.create(encodedStrings[289] + type);
                CharSequence condition = (CharSequence) encodedStrings[290];
                for (CharSequence part : new CharSequence[]{base, condition}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(encodedStrings[291].toString());
                    }
                }
                PreparedQuery statement = prepare(SqlQuery.box(SqlQuery.append(SqlQuery.create(new StringBuilder()
                        .append(SqlQuery.text(base))
                        .append(encodedStrings[292])
                        .append(condition)
                        .toString()), (CharSequence) encodedStrings[293])));
                statement.setString(target);
                // target is bound before time; this order must follow the placeholders in the
                // query.
                deleted = deleted + QueryRunner2.executeUpdate(statement.setLong(time));
            }
            long total = deleted;
            Condition match = conditionBuilder.where((Condition) new MatchCondition(target));
            // With time zero or negative, no time condition is added and the match covers every
            // row for the target.
            if (time > 0L) {
                Timestamp timestamp = new Timestamp(time);
                match = conditionBuilder.and(match, (Condition) new TimeCondition(timestamp));
            }
            List<TableType> others = new ArrayList<>();
            for (TableType type : TableType.all()) {
                if (type.isEnabled() && type != TableType.BASE) {
                    others.add(type);
                }
            }
            // The second pass skips BASE. Its changes are not added to the returned total.
            for (TableType type : others) {
                String base = SqlQuery.where(SqlQuery.create(encodedStrings[294] + type), (CharSequence) encodedStrings[295]);
                CharSequence condition = (CharSequence) encodedStrings[296];
                for (CharSequence part : new CharSequence[]{base, condition}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(encodedStrings[297].toString());
                    }
                }
                String query = SqlQuery.append(SqlQuery.create(new StringBuilder()
                        .append(SqlQuery.text(base))
                        .append(encodedStrings[298])
                        .append(condition)
                        .toString()), (CharSequence) encodedStrings[299]);
                if (time > 0L) {
                    // This clause is added under the same time > 0 test as the TimeCondition, so
                    // the query text and the values supplied by match stay in step.
                    query = SqlQuery.append(query, (CharSequence) encodedStrings[300]);
                }
                QueryRunner2.executeWith(prepare(SqlQuery.box(query)), match);
            }
            // The cache is refreshed only after every table succeeds; an exception skips it.
            cache.refresh(this);
            return total;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public ResultSet lookup(@NotNull String value) {
        try {
            TableType type = TableType.LOOKUP;
            String base = QueryParts.combine(SqlQuery.create(encodedStrings[301] + type), encodedStrings[302]);
            CharSequence condition = (CharSequence) encodedStrings[303];
            for (CharSequence part : new CharSequence[]{base, condition}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(encodedStrings[304].toString());
                }
            }
            // The single parameter is the lookup value.
            PreparedQuery statement = prepare(SqlQuery.box(SqlQuery.append(SqlQuery.create(new StringBuilder()
                    .append(SqlQuery.text(base))
                    .append(encodedStrings[305])
                    .append(condition)
                    .toString()), (CharSequence) encodedStrings[306])));
            statement.setString(value);
            return QueryRunner2.execute(statement);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void purgeExpired(boolean force) {
        try {
            try {
                // The disabled setting wins even when force is true.
                if (logger.getConfig().isPurgeDisabled()) {
                    return;
                }
                long maxId = getMaxId();
                // runs at most once every 20 hours unless forced
                if (maxId - getState().getLastCleanup() <= 72000000 && !force) {
                    return;
                }
                EventDispatcher dispatcher = (EventDispatcher) this.plugin.getService(EventDispatcher.class);
                // The deadline is recorded before the CLEANUP event fires and before any delete
                // runs, so it stays set even if the batch later fails.
                getState().setDeadline(maxId);
                EventDispatcher.fire(dispatcher, EventType.CLEANUP, (Database) this, null, 0L, 12, null);
                // The statement is closed on every path; primary hands any failure from the body
                // to closeQuietly so the close does not replace it.
                AutoCloseable closeable = (AutoCloseable) connection.createStatement();
                Throwable primary = null;
                try {
                    Statement statement = (Statement) closeable;
                    List<TableType> types = new ArrayList<>();
                    for (TableType type : TableType.all()) {
                        if (type.isEnabled() && type != TableType.BASE) {
                            types.add(type);
                        }
                    }
                    for (TableType type : types) {
                        String base = SqlQuery.where(SqlQuery.create(encodedStrings[308] + type), (CharSequence) encodedStrings[309]);
                        CharSequence condition = (CharSequence) encodedStrings[310];
                        for (CharSequence part : new CharSequence[]{base, condition}) {
                            if (part.length() <= 0) {
                                throw new IllegalArgumentException(encodedStrings[311].toString());
                            }
                        }
                        SqlQuery query = SqlQuery.box(SqlQuery.append(SqlQuery.append(SqlQuery.create(new StringBuilder()
                                .append(SqlQuery.text(base))
                                .append(encodedStrings[312])
                                .append(condition)
                                .toString()), (CharSequence) encodedStrings[313]), (CharSequence) (encodedStrings[314] + maxId)));
                        // Every delete is queued on one statement and sent together at
                        // executeBatch, so nothing is removed until all queries have been built.
                        statement.addBatch(query.toString());
                    }
                    // A retention of zero or less adds no retention deletes; only the expiry
                    // deletes above run.
                    long retention = logger.getConfig().getRetention();
                    if (retention > 0L) {
                        List<TableType> retained = new ArrayList<>();
                        for (TableType type : TableType.all()) {
                            if (type.isEnabled() && type != TableType.BASE) {
                                retained.add(type);
                            }
                        }
                        for (TableType type : retained) {
                            String base = SqlQuery.where(SqlQuery.create(encodedStrings[316] + type), (CharSequence) encodedStrings[317]);
                            CharSequence condition = (CharSequence) encodedStrings[318];
                            for (CharSequence part : new CharSequence[]{base, condition}) {
                                if (part.length() <= 0) {
                                    throw new IllegalArgumentException(encodedStrings[319].toString());
                                }
                            }
                            SqlQuery query = SqlQuery.box(SqlQuery.append(SqlQuery.append(SqlQuery.create(new StringBuilder()
                                    .append(SqlQuery.text(base))
                                    .append(encodedStrings[320])
                                    .append(condition)
                                    .toString()), (CharSequence) encodedStrings[321]),
                                    (CharSequence) (encodedStrings[322] + retention + encodedStrings[323] + maxId)));
                            statement.addBatch(query.toString());
                        }
                    }
                    DatabaseState state = getState();
                    int[] counts = state.executeBatch(statement);
                    // The summary is built only at log level 100, and only when at least one row
                    // was removed.
                    if (logger.isEnabled(100)) {
                        int total = 0;
                        for (int count : counts) {
                            // JDBC batch counts can be negative, for example SUCCESS_NO_INFO is
                            // -2. Clamping keeps them from lowering the sum: counts {3, -2, 1}
                            // give 4.
                            total = total + Math.max(count, 0);
                        }
                        if (total > 0) {
                            logger.log((Object) (encodedStrings[325] + total + encodedStrings[326] + maxId + ')'));
                        }
                    }
                } catch (Throwable thrown) {
                    primary = thrown;
                    throw thrown;
                } finally {
                    CloseHelper.closeQuietly(closeable, primary);
                }
                return;
            } catch (SQLException e) {
                // An SQLException with exactly this message ends the purge quietly; any other
                // SQLException is rethrown.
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
        for (TableType type : TableType.all()) {
            String localized = TableType.tableName(type, Locale.getDefault(), false, 2, null);
            String plain = TableType.tableName(type, null, false, 3, null);

            // Renaming happens only when the two names differ, the plain table is absent and the
            // localized one exists. An existing plain table is never overwritten, and a second run
            // does nothing.
            if (!Objects.equals(localized, plain) && !hasTable(plain) && hasTable(localized)) {
                plugin.getLogger().info(encodedStrings[340] + localized + encodedStrings[341] + plain + '"');
                statement.execute(encodedStrings[342] + localized + encodedStrings[343] + plain);
            }
        }
    }

    /**
     * Builds a new TableInfo from the configured table list and prefix on every call.
     */
    public final TableInfo getTableInfo() {
        Config config = logger.getConfig();
        return new TableInfo(TableInfoParser.INSTANCE.parse(config.getTableList(), config.getTablePrefix()));
    }
}
