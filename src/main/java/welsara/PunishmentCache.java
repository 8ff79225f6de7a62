package welsara;

/**
 * Records a sender's name, UUID and IP address in the name history.
 */
final class PunishmentCache {
    private PunishmentCache() {
    }

    public static void refresh(Database database, String uuid, String name, String ip, boolean countRows, boolean isInsert, int mask, Object marker) {
        DatabaseDefaults.logUpdate$default(database, name, uuid, ip, countRows, isInsert, mask, marker);
    }
}
