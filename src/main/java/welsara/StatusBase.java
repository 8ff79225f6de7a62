package welsara;

/**
 * This class has no members and adds nothing but its type.
 */
class StatusBase {
}
