package welsara;

/**
 * Declares no methods.
 */
interface PlayerLookup {
}
