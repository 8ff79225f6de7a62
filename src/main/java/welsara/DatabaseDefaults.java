package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The bodies of Database's default methods and the default-argument bridges of its methods.
final class DatabaseDefaults {
    private DatabaseDefaults() {
    }

    // The rows of the type held against the entry's uuid or ip.
    public static List listMatching(@NotNull Database $this, @NotNull EntryData entry, @NotNull PunishmentType type, @NotNull String scope, boolean single, int limit) throws IOException, SQLException {
        // Both the uuid and the ip are passed, so the query can match on either.
        return $this.selectRecords(entry.getUuid(), entry.getIp(), type, scope, single, limit);
    }

    // The other rows of the record's type held against its uuid or ip.
    public static List listRecent(@NotNull Database $this, @NotNull PunishmentRecord record, int limit) throws IOException, SQLException {
        return $this.selectRecords(record.getUuid(), record.getIp(), record.getType(), record.getScope(), false, limit);
    }

    public static List listByFilter(@NotNull Database $this, @NotNull Sender sender, @NotNull PunishmentType type, boolean single, int limit) throws IOException, SQLException {
        // No scope is passed; only the sender's uuid and ip pick the rows.
        return $this.selectRecords(sender.getUniqueIdString(), sender.getIpAddress(), type, null, single, limit);
    }

    public static boolean isMySQL(@NotNull Database $this) {
        // Reads the configured driver name on every call, so it follows the current config.
        return DatabaseManager.Companion.isMySqlDriver(((DebugLogger) $this.getConfig().getService(DebugLogger.class)).getConfig().getSqlDriver());
    }

    @NotNull
    public static DatabaseManager getDialect(@NotNull Database $this) {
        return (DatabaseManager) $this.getConfig().getService(DatabaseManager.class);
    }

    /**
     * Reads from the cursor's current row to the end. The result set is left open for the caller.
     */
    public static List readAll(@NotNull Database $this, @NotNull ResultSet resultSet, @NotNull PunishmentType type) {
        try {
            List records = new ArrayList();

            while (resultSet.next()) {
                records.add($this.readRecord(resultSet, type));
            }

            return records;
        } catch (SQLException e) {
            // A failing row discards the rows read so far. The SQLException becomes the cause of
            // an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    // The name a sender's actions are stored under.
    public static String toSql(@NotNull Database $this, @NotNull Sender sender) {
        return sender.getName();
    }

    // The id a sender's actions are stored under: a player's uuid, else the given fallback.
    public static String formatSql(@NotNull Database $this, @NotNull String fallback, @NotNull Sender sender) {
        // Console and other non-player senders get the fallback.
        return sender.isPlayer() ? sender.getUniqueIdString() : fallback;
    }

    // The executor placeholders: their names were hidden strings and are lost, so the text passes unchanged.
    public static String formatName(@NotNull Database $this, @NotNull String text, @Nullable String name, @Nullable String uuid) {
        return text;
    }

    public static CharSequence escape(@NotNull Database $this, @NotNull CharSequence text) {
        return Message.colorize(text, true);
    }

    public static CharSequence applyEntry(@NotNull Database $this, @NotNull CharSequence text, @Nullable EntryData entry) {
        // A null entry leaves the text as it is. Otherwise the entry's name fills both the name
        // and the display name, and no server is given.
        return entry == null ? text : $this.buildStatement(text, entry.getName(), entry.getName(), entry.getUuid(), entry.getIp(), null);
    }

    public static CharSequence applyFilter(@NotNull Database $this, @NotNull CharSequence text, @Nullable Sender sender) {
        // A null sender leaves the text as it is.
        return sender == null
                ? text
                : $this.buildStatement(text, sender.getName(), sender.getDisplayName(), sender.getUniqueIdString(), sender.getIpAddress(), sender.getServerName());
    }

    public static CharSequence applyOptions(@NotNull Database $this, @NotNull CharSequence text, @NotNull PunishmentData data) {
        // The data's scope is the sender whose details fill the text.
        return $this.applyFilter(text, data.getScope());
    }

    // The player placeholders: their names were hidden strings and are lost, so the text passes unchanged.
    public static CharSequence buildStatement(@NotNull Database $this, @NotNull CharSequence text, @Nullable CharSequence name, @Nullable CharSequence displayName, @Nullable String uuid, @Nullable String ip, @Nullable String server) {
        return text;
    }

    public static CharSequence applyRecord(@NotNull Database $this, @NotNull CharSequence text, @Nullable PunishmentRecord record) {
        // A null record leaves the text as it is. Otherwise the PunishmentHandler service formats
        // it.
        return record == null ? text : ((PunishmentHandler) $this.getConfig().getService(PunishmentHandler.class)).formatMessage(record, text, $this);
    }

    public static CharSequence applyRecordEntry(@NotNull Database $this, @NotNull CharSequence text, @Nullable PunishmentRecord record, @Nullable EntryData entry) {
        // The record's placeholders are applied first, then the entry's.
        return $this.applyEntry($this.applyRecord(text, record), entry);
    }

    // Whether the record is held against the sender: its uuid, or its ip for an ip ban.
    public static boolean matchesFilter(@NotNull Database $this, @NotNull PunishmentRecord record, @NotNull Sender sender) {
        // areEqual counts two nulls as equal, so a record and a sender that both lack a uuid
        // match. The ip counts only for ip bans.
        return Intrinsics.areEqual(record.getUuid(), sender.getUniqueIdString())
                || record.isIpBan() && Intrinsics.areEqual(record.getIp(), sender.getIpAddress());
    }

    // Active and not past its end by the database clock; a permanent record has no end.
    public static boolean isActive(@NotNull Database $this, @NotNull PunishmentRecord record) {
        // An until of 0 or less is permanent. E.g. with until 1000, the record is active at
        // database time 999 but not at 1000.
        return record.isActive() && (record.getUntil() <= 0L || record.getUntil() > $this.getCurrentTime());
    }

    public static long countTable$default(Database $this, Table table, String column, boolean activeOnly, int mask, Object marker) {
        // Each mask bit is one parameter by position: 1 is table, which has no default, 2 is
        // column, 4 is activeOnly. Mask 6 counts every row with "*".
        if ((mask & 2) != 0) {
            column = "*";
        }

        if ((mask & 4) != 0) {
            activeOnly = false;
        }

        return $this.countTable(table, column, activeOnly);
    }

    public static void logUpdate$default(Database $this, String name, String uuid, String ip, boolean countRows, boolean isInsert, int mask, Object marker) {
        // Bit 8 is countRows and bit 16 is isInsert, both defaulting to false. Name, uuid and ip
        // have no defaults.
        if ((mask & 8) != 0) {
            countRows = false;
        }

        if ((mask & 16) != 0) {
            isInsert = false;
        }

        $this.logUpdate(name, uuid, ip, countRows, isInsert);
    }

    public static PunishmentRecord findByKey$default(Database $this, String uuid, String ip, PunishmentType type, boolean active, boolean ipBan, int mask, Object marker) {
        // Defaults: no ip, BAN, active only, not an ip ban. Mask 30 gives findByKey(uuid, null,
        // BAN, true, false).
        if ((mask & 2) != 0) {
            ip = null;
        }

        if ((mask & 4) != 0) {
            type = PunishmentType.BAN;
        }

        if ((mask & 8) != 0) {
            active = true;
        }

        if ((mask & 16) != 0) {
            ipBan = false;
        }

        return $this.findByKey(uuid, ip, type, active, ipBan);
    }

    public static PunishmentRecord findByKeyAndFlag$default(Database $this, String uuid, String ip, PunishmentType type, String scope, boolean active, boolean ipBan, int mask, Object marker) {
        // Bits 2 to 32 cover ip, type, scope, active and ipBan in turn. Mask 62 gives
        // findByKeyAndFlag(uuid, null, BAN, null, true, false).
        if ((mask & 2) != 0) {
            ip = null;
        }

        if ((mask & 4) != 0) {
            type = PunishmentType.BAN;
        }

        if ((mask & 8) != 0) {
            scope = null;
        }

        if ((mask & 16) != 0) {
            active = true;
        }

        if ((mask & 32) != 0) {
            ipBan = false;
        }

        return $this.findByKeyAndFlag(uuid, ip, type, scope, active, ipBan);
    }

    public static PunishmentRecord findById$default(Database $this, long id, PunishmentType type, String scope, int mask, Object marker) throws SQLException {
        // Mask 6 gives findById(id, BAN, null).
        if ((mask & 2) != 0) {
            type = PunishmentType.BAN;
        }

        if ((mask & 4) != 0) {
            scope = null;
        }

        return $this.findById(id, type, scope);
    }
}
