/*
 * Imports punishment rows from a source database one fixed-size page at a time, then optionally
 * imports IP bans with a single query. importData builds each page query from stored SQL
 * fragments, the batch size and a running offset, and passes the statement to importRows.
 * importRows inserts each row through the base importer and reports how many rows it read. A page
 * that yields zero rows ends the loop, and between pages the thread sleeps for the page delay. SQL
 * text and column labels come from a string table filled once when the class loads.
 */
package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class PagedImporter extends BaseDatabaseImporter {
    public PagedImporter(@NotNull PluginHost plugin) {
        // The name passed up comes from the last slot of the string table, which the static
        // initializer fills when the class loads, before any constructor can run.
        super(plugin, encodedStrings[17], null, 0, 0L, 28, null);
    }

    private static String[] encodedStrings;

    static {
        initStrings();
    }

    @Override
    public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean importIpBans) throws IOException, InterruptedException, SQLException {
        // Offset of the first row of the next page; with a batch size of 500, for example, the
        // queries use offsets 0, 500, 1000 and so on until a page comes back empty.
        int nextOffset = 0;
        // Page through the table until a batch comes back empty
        while (true) {
            try (PreparedStatement ps = connection.prepareStatement(encodedStrings[0] + getBatchSize() + encodedStrings[1] + nextOffset)) {
                // A page counts as empty when importRows read no rows, including when the
                // statement produced no result set. A page whose inserts all failed still reports
                // its rows and keeps the loop going.
                if (importRows(ps, database) == 0) {
                    break;
                }
            }
            nextOffset += getBatchSize();
            // An interrupt during this pause throws InterruptedException out of importData, which
            // ends the import partway through.
            Thread.sleep(getPageDelay());
        }
        // IP bans are read in one unpaged query, and every row is passed to the base insert with a
        // null first value.
        if (importIpBans) {
            try (PreparedStatement ps = connection.prepareStatement(encodedStrings[2])) {
                if (ps.execute()) {
                    try (ResultSet results = ps.getResultSet()) {
                        while (results.next()) {
                            BaseDatabaseImporter.insertPunishment$default(this, database,
                                    null,
                                    results.getString(encodedStrings[4]),
                                    results.getLong(encodedStrings[5]),
                                    results.getLong(encodedStrings[6]),
                                    results.getString(encodedStrings[7]),
                                    null, null,
                                    results.getString(encodedStrings[8]),
                                    null, null,
                                    1728, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts every row read, not every row inserted, so the caller's stop test depends only on how
     * many rows the page returned.
     */
    private int importRows(PreparedStatement ps, Database database) throws SQLException {
        int rowCount = 0;
        if (ps.execute()) {
            try (ResultSet results = ps.getResultSet()) {
                while (results.next()) {
                    ++rowCount;
                    try {
                        BaseDatabaseImporter.insertPunishment$default(this, database,
                                results.getString(encodedStrings[9]),
                                results.getString(encodedStrings[10]),
                                results.getLong(encodedStrings[11]),
                                results.getLong(encodedStrings[12]),
                                results.getString(encodedStrings[13]),
                                null, null, null, null, null, 1984, null);
                    } catch (Exception e) {
                        // A failing insert is logged with a value from the same row and then
                        // handed to the database manager, and the loop moves on to the next row.
                        this.getLogger().warning(encodedStrings[14] + results.getString(encodedStrings[15]) + encodedStrings[16]);
                        this.getDatabaseManager().handle(e);
                    }
                }
            }
        }
        return rowCount;
    }

    private static final void initStrings() {
        // The fixed order of this table is what the indexes used above rely on.
        encodedStrings = new String[]{
                StringDecoder.decode("", -435243762),
                StringDecoder.decode("", -1946078050),
                StringDecoder.decode("", 1448313943),
                StringDecoder.decode("", 1380288564),
                StringDecoder.decode("", 1531944933),
                StringDecoder.decode("", -578948685),
                StringDecoder.decode("", 280858662),
                StringDecoder.decode("", 2080133550),
                StringDecoder.decode("", 1715121876),
                StringDecoder.decode("", 1733373637),
                StringDecoder.decode("", 1327564629),
                StringDecoder.decode("", -936112727),
                StringDecoder.decode("", 1139932771),
                StringDecoder.decode("", -159620528),
                StringDecoder.decode("", 1471840244),
                StringDecoder.decode("", 688340403),
                StringDecoder.decode("", -1229365180),
                StringDecoder.decode("", 404580776)
        };
    }
}
