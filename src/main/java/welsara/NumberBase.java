package welsara;

/**
 * Declares no members.
 */
class NumberBase {
}
