package welsara;

/**
 * Declares no state or behaviour of its own.
 */
class CharBase {
}
