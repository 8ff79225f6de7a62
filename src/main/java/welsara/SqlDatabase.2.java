package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Database backed by one JDBC connection held for the object's lifetime. Every query is built as a
 * MessageTemplate and goes through prepare. Errors raised inside the public methods are rethrown
 * unchecked.
 */
public class SqlDatabase implements Database {

    private final UserDataModule cache;
    private final PluginHost plugin;
    private final DebugLogger logger;
    private final PunishmentHandler dialect;

    private final Connection connection;

    private static final Task defaultCondition;
    protected static final int DEFAULT_LIMIT;

    protected static final int MAX_ROWS;
    protected static final int BATCH_SIZE;

    private static int counter;

    protected static final ConditionBuilder conditionBuilder;

    private static String[] encodedStrings;

    @Override
    public boolean matchesRecord(@Nullable String punisher, @Nullable String target, @NotNull String referenceId) {
        try {
            // The punisher name is limited by the configured maximum name length. A null punisher
            // skips this check.
            if (punisher != null && Intrinsics.compare(punisher.length(), getDebugLogger().getSettings().getMaxNameLength()) > 0) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append(SqlDatabase.encodedStrings[178])
                        .append(punisher)
                        .append(SqlDatabase.encodedStrings[179])
                        .append(ByteHelper.format(getDebugLogger().getSettings().getMaxNameLength()))
                        .toString());
            }

            // 36 is the length of a hyphenated UUID string; longer targets are rejected before any
            // query runs.
            if (target != null && target.length() > 36) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append(SqlDatabase.encodedStrings[180])
                        .append(target)
                        .append(SqlDatabase.encodedStrings[181])
                        .toString());
            }

            var compare = Table.HISTORY;
            var tableName = MessageTemplate.wrap(new StringBuilder()
                .append(SqlDatabase.encodedStrings[182])
                .append(compare)
                .toString());

            var tableName2 = tableName;
            var uuidColumn = SqlDatabase.encodedStrings[183];

            // Both the table name and the column must be non-empty or the query is not built.
            for (var value : new CharSequence[] { tableName, uuidColumn }) {
                if (!(value.length() > 0)) {
                    throw new IllegalArgumentException(SqlDatabase.encodedStrings[184]);
                }
            }

            // Limited to one row because only the existence of a match is returned.
            var template = MessageTemplate.limit(MessageTemplate.appendFirstPart(MessageTemplate.appendFirstPart(MessageTemplate.wrap(new StringBuilder()
                            .append(MessageTemplate.resolvePlaceholders(tableName2))
                            .append(SqlDatabase.encodedStrings[185])
                            .append(uuidColumn)
                            .toString()),
                    (CharSequence) SqlDatabase.encodedStrings[186]),
                    (CharSequence) SqlDatabase.encodedStrings[187]),
                    (Number) Integer.valueOf(1));

            var format = MessageTemplate.of(template);
            var query = prepare(format);
            var uuidNormalized = InputValidator.INSTANCE.normalizeNullable(target);

            // Parameters are bound in this order: punisher, normalized target, reference id. Null
            // entries are bound as they are.
            for (var element : new String[] { punisher, uuidNormalized, referenceId }) {
                query.setString(element);
            }

            return QueryRunner.execute(query).next();
        } catch (Throwable thrown) {
            // Any failure, checked SQL errors included, is rethrown unchanged without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void createTable(@Nullable final Connection connection, @NotNull final Table type, final boolean cacheOnly) throws IOException, SQLException {
        // A missing connection makes this a no-op, not an error.
        if (connection == null) {
            return;
        }

        final var updateBinary = type.hasRecords();
        final var checkTable = type == Table.HISTORY;

        // In cache-only mode, these three tables are not loaded at all.
        if (cacheOnly && (type == Table.SERVERS || type == Table.CONFIG || type == Table.SYNC)) {
            return;
        }

        final var mode = (cacheOnly ? SqlDatabase.encodedStrings[188] : SqlDatabase.encodedStrings[189]);

        final var sqlQuery = Table.sqlName(type, null, cacheOnly, 1, null);
        try (PreparedStatement statement = connection.prepareStatement(SqlDatabase.encodedStrings[190]
                + sqlQuery);
             ResultSet rs = statement.executeQuery()) {
            // For tables holding punishment records, each row is stored unless a cached entry
            // exists that is inactive or already carries the same uuid.
            if (updateBinary) {
                while (rs.next()) {
                    final var record = this.readRecord(rs, type.getType());
                    final var cached = PunishmentCache.lookup(this, record, false, 2, null);

                    if (cached != null) {
                        if (cached.isActive() && !Intrinsics.areEqual((Object) cached.getUuid(), (Object) record.getUuid())) {
                            try {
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

                                if (logger.isDebugLevel(1)) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } else {
                        try {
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

                            if (logger.isDebugLevel(1)) {
                                sqlError.printStackTrace();
                            }
                        }
                    }
                }
            } else if (checkTable) {
                HistoryEntry record;

                while (rs.next()) {
                    record = this.parseEntry(rs, false, mode);
                    PunishmentCache.register(this, record.getName(), record.getUuid(), record.getIp(), false, false, 16, null);
                }
            }
        }
    }

    @Override
    public PunishmentRecord readRecord(@NotNull ResultSet resultSet, @NotNull PunishmentType kind) throws SQLException {
        var baseKind = kind.getBaseType();
        var target = InputValidator.sanitize(resultSet.getString(SqlDatabase.encodedStrings[194]));
        var punisher = resultSet.getString(SqlDatabase.encodedStrings[195]);
        CharSequence reason = resultSet.getString(SqlDatabase.encodedStrings[196]);

        var template = resultSet.getString(SqlDatabase.encodedStrings[197]);

        if (template == null) {
            template = (SqlDatabase.encodedStrings[198]);
        }

        var removalReason = resultSet.getString(SqlDatabase.encodedStrings[199]);

        // Optional columns: a missing column reads as null
        String tempServer;
        try {
            tempServer = resultSet.getString(SqlDatabase.encodedStrings[200]);
        } catch (SQLException ignored) {
            tempServer = null;
        }

        String tempTag;
        try {
            tempTag = resultSet.getString(SqlDatabase.encodedStrings[201]);
        } catch (SQLException ignored) {
            tempTag = null;
        }

        var startTime = resultSet.getLong(SqlDatabase.encodedStrings[202]);
        var duration = resultSet.getLong(SqlDatabase.encodedStrings[203]);

        // Narrowing to byte wraps values outside -128..127, as in the points query.
        byte code = ByteHelper.of((byte) resultSet.getInt(SqlDatabase.encodedStrings[204]));

        var ativoValue = resultSet.getBoolean(SqlDatabase.encodedStrings[205]);
        var viewerEnabled = resultSet.getBoolean(SqlDatabase.encodedStrings[206]);
        var startedAt = resultSet.getBoolean(SqlDatabase.encodedStrings[207]);

        var output = new PunishmentRecord(baseKind, target, punisher, reason, template, removalReason, tempServer, tempTag, startTime, duration, code, ativoValue, viewerEnabled, startedAt, 0L, 16384, null);

        // Only warnings carry the extra flag column.
        if (kind == PunishmentType.WARNING) {
            output.setFlag(resultSet.getBoolean(SqlDatabase.encodedStrings[208]));
        }

        // The id is set only when the result set has an id column; otherwise the record keeps the
        // id it was built with.
        if (!dialect.lacksIdColumn(resultSet)) {
            output.setId(resultSet.getLong(SqlDatabase.encodedStrings[209]));
        }

        // Kick rows skip the time, actor and note columns entirely.
        if (kind != PunishmentType.KICK) {
            var hasDay = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(hasDay, SqlDatabase.encodedStrings[210]);

            hasDay.setTimeZone(TimeZone.getTimeZone(SqlDatabase.encodedStrings[211]));

            final Timestamp timestamp = resultSet.getTimestamp(SqlDatabase.encodedStrings[212]);
            // A null timestamp is stored as time 0 and does not fail the read.
            if (timestamp != null) {
                hasDay.setTime(timestamp);
                output.setTime(hasDay.getTimeInMillis());
            } else {
                output.setTime(0L);
            }

            // Actor and note columns are optional in the same way: a missing column reads as null.
            String actorUuid;
            try {
                actorUuid = resultSet.getString(SqlDatabase.encodedStrings[213]);
            } catch (SQLException ignored) {
                actorUuid = null;
            }
            output.setActorUuid(InputValidator.INSTANCE.normalizeNullable(actorUuid));

            String actorName;
            try {
                actorName = resultSet.getString(SqlDatabase.encodedStrings[214]);
            } catch (SQLException ignored) {
                actorName = null;
            }
            output.setActorName(actorName);

            String note;
            try {
                note = resultSet.getString(SqlDatabase.encodedStrings[215]);
            } catch (SQLException ignored) {
                note = null;
            }
            output.setNote(note);
        }

        return output;
    }

    @Override
    public StatementBinder prepare(@NotNull CharSequence query) {
        try {
            final var statement = connection.prepareStatement(query.toString());
            // The binder with logging is used only when the statement mode setting equals one
            // configured value. The label comes from the query only when it is a MessageTemplate.
            if (statement != null) {
                return Intrinsics.areEqual((Object) this.logger.getSettings().getStatementMode(), (Object) SqlDatabase.encodedStrings[216]) ?
                            (StatementBinder) new LoggingStatementBinder((Database) this, (PreparedStatement) statement, query instanceof MessageTemplate ? ((MessageTemplate) query).label() : null, null)
                            :
                            new StatementBinder((Database) this, (PreparedStatement) statement, query instanceof MessageTemplate ? ((MessageTemplate) query).label() : null, null);
            }
            // A null statement from the driver is treated as a failure, never returned.
            Errors.throwError();
            throw new NullPointerException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void touch(@Nullable final String target, final long time) {
        try {
            final var uuidRaw = InputValidator.INSTANCE.normalizeNullable(target);
            // The maximum id is read once before the loop, so every table is updated against the
            // same id value.
            var idClause = SqlDatabase.encodedStrings[217] + getMaxId() + SqlDatabase.encodedStrings[218];
            var tables = Table.all();
            Collection<Table> filterTables = new ArrayList<>();
            var n = 0;

            for (var array3 = tables; n < array3.length; ++n) {
                var type2 = array3[n];

                if (type2.hasRecords()) {
                    filterTables.add(type2);
                }
            }

            var activeTables = (Iterable<Table>) (List<Table>) filterTables;

            for (var type3 : activeTables) {
                var tableName = MessageTemplate.wrap(new StringBuilder()
                    .append(SqlDatabase.encodedStrings[219])
                    .append(type3)
                    .toString());

                var tableName2 = tableName;
                var uuidColumn = SqlDatabase.encodedStrings[220];

                for (var value : new CharSequence[] { tableName, uuidColumn }) {
                    if (!(value.length() > 0)) {
                        throw new IllegalArgumentException(SqlDatabase.encodedStrings[221]);
                    }
                }

                var template = MessageTemplate.appendFirstPart(MessageTemplate.wrap(new StringBuilder()
                        .append(MessageTemplate.resolvePlaceholders(tableName2))
                        .append(SqlDatabase.encodedStrings[222])
                        .append(uuidColumn)
                        .toString()),
                        (CharSequence) SqlDatabase.encodedStrings[223]);

                // The primary table is updated for the target without the id limit; the other
                // record tables also carry the id clause.
                if (type3 != Table.PRIMARY) {
                    template = MessageTemplate.appendFirstPart(template, (CharSequence) idClause);
                }

                var query = prepare(MessageTemplate.of(template));
                // Binding order is target then time, matching the placeholder order of the
                // template above.
                query.setString(uuidRaw);
                QueryRunner.execute(query.setLong(time));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int updateRecord(@NotNull final FormatToken field, @Nullable final String punisher, @Nullable final String reason) {
        try {
            if (punisher == null) {
                return 0;
            }

            // Same rule as the points query: a reason containing '#' falls back to matching on the
            // punisher alone.
            final var isPermissionField = field.matchesReason() && reason != null && !StringUtils.contains((CharSequence) reason, '#', false, 2, null);

            var table = field.getType().getTable();
            var clause = conditionBuilder.empty();
            var sql = MessageTemplate.wrap(new StringBuilder()
                    .append(SqlDatabase.encodedStrings[225])
                    .append((CharSequence) SqlDatabase.encodedStrings[224])
                    .append(SqlDatabase.encodedStrings[226])
                    .append(table)
                    .toString());

            if (isPermissionField) {
                var sequence = (CharSequence) SqlDatabase.encodedStrings[227];

                for (var element : new CharSequence[] { (CharSequence) sql, sequence }) {
                    if (!(element.length() > 0)) {
                        throw new IllegalArgumentException(SqlDatabase.encodedStrings[228]);
                    }
                }

                sql = MessageTemplate.appendFirstPart(MessageTemplate.wrap(new StringBuilder()
                        .append(MessageTemplate.resolvePlaceholders(sql))
                        .append(SqlDatabase.encodedStrings[229])
                        .append(sequence)
                        .toString()),
                        (CharSequence) SqlDatabase.encodedStrings[230]);

                // Conditions are added in the same order their fragments are appended to the SQL,
                // so bound values line up with placeholders. Keep the two in step when adding
                // fragments.
                clause = conditionBuilder.and(clause, (Task) new FieldPunisherReasonBinding(punisher, reason, field));
            } else {
                var sequence = (CharSequence) SqlDatabase.encodedStrings[231];

                for (var element : new CharSequence[] { (CharSequence) sql, sequence }) {
                    if (!(element.length() > 0)) {
                        throw new IllegalArgumentException(SqlDatabase.encodedStrings[232]);
                    }
                }

                sql = MessageTemplate.appendFirstPart(MessageTemplate.wrap(new StringBuilder()
                        .append(MessageTemplate.resolvePlaceholders(sql))
                        .append(SqlDatabase.encodedStrings[233])
                        .append(sequence)
                        .toString()),
                        (CharSequence) SqlDatabase.encodedStrings[234]);

                clause = conditionBuilder.and(clause, (Task) new FieldPunisherBinding(punisher, field));
            }

            if (field.getType() == PunishmentType.WARNING)
            {
                sql = MessageTemplate.appendFirstPart(sql, (CharSequence) new StringBuilder()
                        .append(SqlDatabase.encodedStrings[235])
                        .append(getDialect().nowExpression())
                        .append(SqlDatabase.encodedStrings[236])
                        .toString());

                clause = conditionBuilder.and(clause, (Task) CountTypeBinding.INSTANCE);
            }

            // With a window of 100 and a current maximum id of 5000, the id condition is bound
            // with 4900. A window of 0 or less leaves ids unfiltered.
            if (field.getIdWindow() > 0L) {
                var idThreshold = getMaxId() - field.getIdWindow();

                sql = MessageTemplate.appendFirstPart(sql, (CharSequence) SqlDatabase.encodedStrings[237]);
                clause = conditionBuilder.and(clause, (Task) new CountIdBinding(idThreshold));
            }

            final var preparedStatement = prepare(MessageTemplate.of(sql));

            ResultSet resultSet = QueryRunner.executeWith(preparedStatement, clause);
            // The count is the first column of the first row. No row, like a null punisher, yields
            // 0.
            Integer ret = resultSet.next() ? Integer.valueOf(resultSet.getInt(1)) : null;

            return ret != null ? ret.intValue() : 0;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Pair buildQuery(@Nullable String punisher, @Nullable String reason, @NotNull final TableRecord record, @NotNull final FormatToken flag) {
        try {
            if (punisher == null) {
                // Without a punisher nothing is counted and both bounds are zero.
                return Pairs.pair(0.0, 0.0);
            }

            // A reason containing '#' is never used as a filter. Only the punisher is bound then,
            // so all of that punisher's rows count.
            final var isPermissionField = flag.matchesReason() && reason != null && !StringUtils.contains((CharSequence) reason, '#', false, 2, null);
            var table = record.getType().getTable();
            var sql = MessageTemplate.wrap(new StringBuilder()
                    .append(SqlDatabase.encodedStrings[239])
                    .append((CharSequence) SqlDatabase.encodedStrings[238])
                    .append(SqlDatabase.encodedStrings[240])
                    .append(table)
                    .toString());

            var clause = conditionBuilder.empty();

            if (isPermissionField) {
                var sequence = (CharSequence) SqlDatabase.encodedStrings[241];

                for (var element : new CharSequence[] { (CharSequence) sql, sequence }) {
                    if (!(element.length() > 0)) {
                        throw new IllegalArgumentException(SqlDatabase.encodedStrings[242]);
                    }
                }

                sql = MessageTemplate.wrap(new StringBuilder()
                        .append(MessageTemplate.resolvePlaceholders(sql))
                        .append(SqlDatabase.encodedStrings[243])
                        .append(sequence)
                        .toString());

                clause = conditionBuilder.and(clause, (Task) new PunisherReasonBinding(punisher, reason));
            } else {
                var sequence = (CharSequence) SqlDatabase.encodedStrings[244];

                for (var element : new CharSequence[] { (CharSequence) sql, sequence }) {
                    if (!(element.length() > 0)) {
                        throw new IllegalArgumentException(SqlDatabase.encodedStrings[245]);
                    }
                }

                sql = MessageTemplate.wrap(new StringBuilder()
                        .append(MessageTemplate.resolvePlaceholders(sql))
                        .append(SqlDatabase.encodedStrings[246])
                        .append(sequence)
                        .toString());

                clause = conditionBuilder.and(clause, (Task) new PunisherBinding(punisher));
            }

            if (record.getType() == PunishmentType.WARNING) {
                sql = MessageTemplate.appendFirstPart(sql, (CharSequence) new StringBuilder()
                        .append(SqlDatabase.encodedStrings[247])
                        .append(getDialect().nowExpression())
                        .append(SqlDatabase.encodedStrings[248])
                        .toString());

                clause = conditionBuilder.and(clause, (Task) PointsTypeBinding.INSTANCE);
            }

            if (record.getIdWindow() > 0L) {
                var idThreshold = getMaxId() - record.getIdWindow();
                sql = MessageTemplate.appendFirstPart(sql, (CharSequence) SqlDatabase.encodedStrings[249]);
                clause = conditionBuilder.and(clause, (Task) new PointsIdBinding(idThreshold));
            }

            var selectFields = SqlDatabase.encodedStrings[250];

            // Each weight entry adds one piece to the field list and one token binding, in map
            // iteration order. The two must stay in step so each bound value meets its
            // placeholder.
            for (Map.Entry entry : (Set<Map.Entry>) record.getWeights().entrySet()) {
                var formatToken = (FormatToken) entry.getKey();

                selectFields = selectFields + SqlDatabase.encodedStrings[251];

                clause = conditionBuilder.and(clause, (Task) new FormatTokenBinding(formatToken));
            }

            // Drops the last four characters the loop left on the field list. The trimmed list
            // goes inside parentheses as one appended part, so its length depends on the per-entry
            // piece appended above.
            var fieldList = selectFields.substring(0, selectFields.length() - 4);

            final var preparedStatement = prepare(
                    MessageTemplate.of(MessageTemplate.appendFirstPart(sql,
                            (CharSequence) new StringBuilder()
                            .append('(')
                            .append(fieldList)
                            .append(')')
                            .toString())));

            final var rs = QueryRunner.executeWith(preparedStatement, clause);
            double total = 0.0;

            // Reads one small code per row until the rows run out. A code with no matching token
            // ends the loop, so any rows after it are not added to the total.
            while (true) {
                Integer next = rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
                if (next == null) {
                    break;
                }

                // Narrowing to byte wraps values outside -128..127 (300 becomes 44), so stored
                // codes must fit in one byte to match a token id.
                byte code = ByteHelper.of((byte) next.intValue());
                var type2 = (FormatToken) record.getTokensById().get(ByteHelper.box(code));

                if (type2 == null) {
                    break;
                }

                var value = record.getWeights().get(type2);

                // Every token reachable through the id map must also have a weight; otherwise this
                // throws and the whole call fails.
                Intrinsics.checkNotNull(value);
                float floatValue = ((Number) value).floatValue();
                total += (double) floatValue;

                if (logger.isDebugLevel(10)) {
                    this.logger.debug((Object) new StringBuilder()
                            .append('[')
                            .append(record.getName())
                            .append(SqlDatabase.encodedStrings[253])
                            .append(NumberFormats.formatRounded(floatValue))
                            .append(SqlDatabase.encodedStrings[254])
                            .append(type2.getName())
                            .append(SqlDatabase.encodedStrings[255])
                            .append(NumberFormats.formatRounded(total))
                            .toString());
                }

                if (logger.isVerbose()) {
                    String arg1 = SqlDatabase.encodedStrings[256] + floatValue;
                    final var args = arg1.equals(SqlDatabase.encodedStrings[257])
                        ? new String[] { SqlDatabase.encodedStrings[258] }
                        : new String[] { SqlDatabase.encodedStrings[259] + arg1 };
                    this.logger.log(new LogMessage(this.logger, Arrays.copyOf(args, args.length)));
                }
            }

            var totalAmount = record.getWeights().get(flag);

            // The flag itself must have a weight entry; a missing one fails the call instead of
            // counting as zero.
            Intrinsics.checkNotNull(totalAmount);

            // Returns the points already counted and that total plus the weight of the given flag.
            // For example, matched weights 1.0 and 2.5 with a flag weight of 2.0 give (3.5, 5.5).
            return Pairs.pair(total, total + ((Number) totalAmount).floatValue());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
