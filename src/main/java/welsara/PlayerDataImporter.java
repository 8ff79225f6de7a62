/*
 * Imports bans from a source database one row at a time, filling in each ban with data looked up
 * in related tables. For each ban row it looks up the banned player's name and last IP by raw
 * UUID, falls back to lookupName when no name is found, and looks up the banner's UUID by the
 * banner's name. It then reads the reason and the start and end times. A non-IP ban whose player
 * already has a record is skipped. Otherwise a BAN record is saved and the shared counters are
 * raised. A SyncTask runs for the player when both name and UUID are known, and a failure in one
 * row goes to the database manager while the loop continues.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class PlayerDataImporter extends BaseDatabaseImporter {
    public PlayerDataImporter(@NotNull PluginHost plugin) {
        super(plugin, encodedStrings[25], encodedStrings[26], 0, 0L, 24, null);
    }

    private static String[] encodedStrings;

    static {
        initStrings();
    }

    @Override
    public boolean matchesSource(@NotNull String source) {
        // Accepts any source the base importer accepts, or one that starts with a stored prefix,
        // ignoring case.
        return super.matchesSource(source) || TextUtils.startsWith(source, encodedStrings[0], true);
    }

    @Override
    public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean importIpBans) throws SQLException {
        // Table names are formed by joining stored SQL fragments with the configured table prefix.
        try (final PreparedStatement ps = connection.prepareStatement(encodedStrings[1] + this.getTablePrefix() + encodedStrings[2])) {
            try (final ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    try {
                        String rawUUID = rs.getString(encodedStrings[3]);
                        String playerUUID = null;
                        String playerName = null;
                        String lastIP = rs.getString(encodedStrings[4]);
                        // Only a non-empty IP on the ban row itself makes this an IP ban. The
                        // later player lookup may replace lastIP but never changes this flag.
                        boolean ipBan = lastIP != null && lastIP.length() > 0;
                        if (rawUUID != null) {
                            // The normalized UUID is used for the record and later checks, while
                            // the player query below is keyed on the raw value.
                            playerUUID = UuidCodec.INSTANCE.normalize(rawUUID);
                            try (PreparedStatement playerQuery = connection.prepareStatement(encodedStrings[5] + this.getTablePrefix() + encodedStrings[6] + this.getTablePrefix() + encodedStrings[7])) {
                                playerQuery.setString(1, rawUUID);
                                try (ResultSet playerRow = playerQuery.executeQuery()) {
                                    if (playerRow.next()) {
                                        playerName = playerRow.getString(this.getTablePrefix() + encodedStrings[8]);
                                        // When a player row exists, its stored IP replaces the one
                                        // from the ban row, even if that stored value is null.
                                        lastIP = playerRow.getString(encodedStrings[9]);
                                    }
                                }
                            } catch (Exception ex) {
                                // A failed player lookup is reported but leaves name and IP as
                                // they were, so the ban itself is still imported.
                                this.getDatabaseManager().handle(ex);
                            }
                        }
                        if (playerName == null && playerUUID != null) {
                            // Runs only when the player table gave no name. UUID.fromString throws
                            // on a malformed value, which ends this row through the outer catch.
                            playerName = this.lookupName(UUID.fromString(playerUUID));
                        }
                        String bannerName = rs.getString(encodedStrings[10]);
                        String bannerUuid = null;
                        // bannerUuid stays null when there is no banner name, no matching row, or
                        // a failed query, and the record then gets a stored default in its place.
                        if (bannerName != null) {
                            try (final PreparedStatement bannerQuery = connection.prepareStatement(encodedStrings[11] + this.getTablePrefix() + encodedStrings[12] + this.getTablePrefix() + encodedStrings[13])) {
                                bannerQuery.setString(1, bannerName);
                                try (final ResultSet bannerRow = bannerQuery.executeQuery()) {
                                    if (bannerRow.next()) {
                                        bannerUuid = UuidCodec.INSTANCE.normalize(bannerRow.getString(encodedStrings[14]));
                                    }
                                }
                            } catch (Exception ex) {
                                this.getDatabaseManager().handle(ex);
                            }
                        }
                        String reason = rs.getString(encodedStrings[15]);
                        // A missing reason is replaced with a stored default text.
                        if (reason == null) {
                            reason = encodedStrings[16];
                        }
                        final long startTime = this.getPunishmentHandler().readDate(rs, encodedStrings[18], false, this.getDebugLogger().getConfig().getLocale()).getTime();
                        long end = this.getPunishmentHandler().readDate(rs, encodedStrings[19], false, this.getDebugLogger().getConfig().getLocale()).getTime();
                        // Checks a column directly for SQL NULL, and in that case the record is
                        // saved with an end time of -1 whatever readDate returned.
                        if (rs.getTimestamp(encodedStrings[20]) == null) {
                            end = -1L;
                        }
                        // Only non-IP bans get this check: one is skipped with a warning when the
                        // database already holds a record for this UUID, while IP bans are always
                        // saved.
                        if (!ipBan && DatabaseDefaults.findByKey$default(database, playerUUID, null, null, false, false, 30, null) != null) {
                            this.getLogger().warning(encodedStrings[23] + playerUUID);
                        } else {
                            database.saveRecord(new PunishmentRecord(PunishmentType.BAN, playerUUID, lastIP, reason, (bannerUuid == null) ? encodedStrings[21] : bannerUuid, bannerName,
                                    encodedStrings[22], null, startTime, end, (byte) 0, false, ipBan, false, 0L, 27648, null));
                            // Every saved ban adds one to the imported count, and IP bans also add
                            // one to the IP ban count.
                            this.getImportedCount().incrementAndGet();
                            if (ipBan) {
                                this.getIpBanCount().incrementAndGet();
                            }
                        }
                        // The sync step needs both a name and a UUID. It also runs for a skipped
                        // duplicate, because this check comes after the save branch.
                        if (playerName == null || playerUUID == null) {
                            continue;
                        }
                        // Calling run directly performs the sync on the current thread, inside
                        // this row's try block.
                        new SyncTask(this.getContext(), playerName, playerUUID, encodedStrings[24]).run();
                    } catch (Exception eInner) {
                        this.getDatabaseManager().handle(eInner);
                    }
                }
            }
        }
    }

    private static final void initStrings() {
        // The indexes used above depend on the fixed order of this table.
        encodedStrings = new String[]{
                StringDecoder.decode("", -235793835),
                StringDecoder.decode("", 1023307254),
                StringDecoder.decode("", 691173355),
                StringDecoder.decode("", 1612299955),
                StringDecoder.decode("", 2107918408),
                StringDecoder.decode("", 978557722),
                StringDecoder.decode("", 415381789),
                StringDecoder.decode("", -898835720),
                StringDecoder.decode("", -1229788256),
                StringDecoder.decode("", -1958306355),
                StringDecoder.decode("", 1050458377),
                StringDecoder.decode("", -332436180),
                StringDecoder.decode("", -946101975),
                StringDecoder.decode("", -911562630),
                StringDecoder.decode("", 194233024),
                StringDecoder.decode("", -1374456576),
                StringDecoder.decode("", -929923315),
                StringDecoder.decode("", 1090264634),
                StringDecoder.decode("", -1219973215),
                StringDecoder.decode("", -793973560),
                StringDecoder.decode("", 272421485),
                StringDecoder.decode("", 282860410),
                StringDecoder.decode("", 1197711286),
                StringDecoder.decode("", 1251081792),
                StringDecoder.decode("", 417974915),
                StringDecoder.decode("", -1385099458),
                StringDecoder.decode("", -446947203)
        };
    }
}
