package welsara;

/**
 * A Task whose single argument each implementation casts to its own type.
 */
interface UnaryCallback extends Task {
}
