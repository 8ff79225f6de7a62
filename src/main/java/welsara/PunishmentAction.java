package welsara;

/**
 * What happened to a punishment, for announcements.
 */
enum PunishmentAction {
    ADDED,
    /**
     * REMOVED covers every lifted punishment. There is no separate value for expiry.
     */
    REMOVED;
}
