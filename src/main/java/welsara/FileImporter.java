/*
 * Imports ban records from a JSON file into the plugin's database, without using the SQL
 * connection it is handed. importData reads the whole file as UTF-8, parses it into a RecordList
 * and passes it to processRecords. processRecords turns each record into a BAN PunishmentRecord,
 * saves it only when the database has no record for that UUID, and runs a SyncTask for the name
 * and UUID. A failure inside one record is logged through logRecordError and the loop goes on with
 * the next record, while a failure reading, parsing or casting the file ends the import.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.TextStreamsKt;

import kotlin.collections.CollectionsKt;

import kotlin.text.Charsets;

import kotlin.text.StringsKt;

import kotlin.io.CloseableKt;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class FileImporter extends BaseDatabaseImporter {
    /**
     * The source path comes from the messages table, which the static block has filled before any
     * instance runs this initializer.
     */
    private final File file = new File(messages[20]);
    /**
     * One formatter parses both date fields of every record, using a pattern from the messages
     * table set in the constructor.
     */
    private final DateFormat dateFormat;
    private static String[] messages;

    static {
        initStrings();
    }

    @Override
    public boolean needsConnection() {
        return false;
    }

    /**
     * Accepts the inherited match, or any source containing either of two words from the messages
     * table, compared case-sensitively.
     */
    @Override
    public boolean matchesSource(@NotNull String source) {
        return super.matchesSource(source) || StringsKt.contains(source, messages[0], false) || StringsKt.contains(source, messages[1]
                , false);
    }

    @Override
    public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean importIpBans) throws IOException, SQLException {
        // Closed in the finally block through closeFinally, which adds any close failure as
        // suppressed to a failure already being thrown.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.file), Charsets.UTF_8), 8192);
        Throwable failure = null;

        try {
            // Lines are joined with ", " as the separator and no limit on their count, so a file
            // with lines a and b becomes the text "a, b" before parsing.
            String json = CollectionsKt.joinToString(TextStreamsKt.readLines(reader), ", ", "", "", -1, "...", null);
            Object parsed = Json.parseJson(json);

            // A top-level value that is not a RecordList throws ClassCastException here; the catch
            // notes it for closeFinally and rethrows it.
            this.processRecords((RecordList) parsed, database);
        } catch (Throwable t) {
            failure = t;
            throw t;
        } finally {
            CloseableKt.closeFinally(reader, failure);
        }
    }

    private final void processRecords(RecordList records, Database database) {
        Record record = null;
        // Starts as a default from the messages table and then keeps the last stripped executor
        // name, so an error report may name the executor of an earlier record.
        String executorName = messages[3];

        for (Object element : records) {
            try {
                record = (Record) element;
                String name = (String) record.get(messages[5]);
                String uuid = (String) record.get(messages[6]);
                // A missing or malformed creation date throws here, and the catch below logs the
                // record and moves on to the next one.
                Date parse = this.dateFormat.parse((String) record.get(messages[7]));
                long time = parse.getTime();
                String rawExecutorName = (String) record.get(messages[9]);
                // Records without an executor are skipped with no log entry and no change to the
                // imported count.
                if (rawExecutorName == null) {
                    continue;
                }

                executorName = MessageColor.strip(rawExecutorName);
                long until = 0L;
                String untilStr = (String) record.get(messages[10]);
                // A value equal to the marker string from the messages table means no end time and
                // is stored as 0; any other value is parsed as a date.
                if (Intrinsics.areEqual((Object) untilStr, (Object) messages[11])) {
                    until = 0L;
                } else {
                    until = this.dateFormat.parse(untilStr).getTime();
                }

                String reasonValue = (String) record.get(messages[12]);
                String reason = reasonValue != null ? reasonValue : messages[13];
                PunishmentRecord punishment = new PunishmentRecord(PunishmentType.BAN, uuid, null, reason, this.resolveUuid(executorName), executorName, messages[14],
                        null, time, until, (byte) 0, false, false, false, 0L, 31744, null);
                // Duplicates are found by UUID alone: when a record already exists the new ban is
                // not saved, only described in a warning, and the imported count stays the same.
                if (DatabaseDefaults.findByKey$default(database, uuid, null, null, false, false, 30, null) == null) {
                    database.saveRecord(punishment);
                    getImportedCount().incrementAndGet();
                } else {
                    getLogger().warning(messages[15] + punishment.describe());
                }

                // The sync runs on the current thread and happens whether or not the ban was
                // saved.
                if (name != null && uuid != null) {
                    (new SyncTask(getContext(), name, uuid, null)).run();
                }
            } catch (Exception e) {
                // If the cast to Record failed, record still holds the previous element or null,
                // so the report may describe an earlier record.
                this.logRecordError(getTablePrefix(), executorName, record, e);
            }
        }

    }

    /**
     * Writes two warnings, the context line and then the record's description, and hands the
     * exception to the database manager's error log.
     */
    private final void logRecordError(String tablePrefix, String executorName, Record record, Exception ex) {
        getContext().getLogger().warning(messages[16] + tablePrefix + messages[17] + executorName + messages[18]);
        getContext().getLogger().warning(record != null ? record.describe() : null);
        getDatabaseManager().logError(ex);
    }

    public FileImporter(@NotNull PluginHost plugin) {
        super(plugin, messages[19], null, 0, 0L, 28, null);
        this.dateFormat = new SimpleDateFormat(messages[21]);
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("",
                5980730), StringDecoder.decode("", -1263816794),
                StringDecoder.decode("", 1064408846), StringDecoder.decode("", 1030481760), StringDecoder.decode("", -1460542137),
                StringDecoder.decode("", 2124971437), StringDecoder.decode("", 706813324),
                StringDecoder.decode("", 201175940),
                StringDecoder.decode("", -642259679),
                StringDecoder.decode("", -1164833017),
                StringDecoder.decode("", 257478867),
                StringDecoder.decode("", -179001674),
                StringDecoder.decode("", -214827969), StringDecoder.decode("", 1865302963),
                StringDecoder.decode("", -1891714704),
                StringDecoder.decode("",
                -1737787350),
                StringDecoder.decode("",
                -161255092),
                StringDecoder.decode("", -1081949683),
                StringDecoder.decode("", -601550576),
                StringDecoder.decode("", -1553174203),
                StringDecoder.decode("",
                -1380460316),
                StringDecoder.decode("",
                1915941866)};
    }
}
