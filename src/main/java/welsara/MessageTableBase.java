package welsara;

/**
 * Adds no state or behaviour to its subclasses.
 */
class MessageTableBase {
}
