package welsara;

/**
 * Records a sender's name, UUID and IP address in the name history.
 */
final class NameHistoryLog {
    private NameHistoryLog() {
    }

    public static void record(Database database, String uuid, String name, String ip, boolean countRows, boolean isInsert, int mask, Object marker) {
        // logUpdate takes the name before the uuid, the reverse of this method's parameter order.
        DatabaseDefaults.logUpdate$default(database, name, uuid, ip, countRows, isInsert, mask, marker);
    }
}
