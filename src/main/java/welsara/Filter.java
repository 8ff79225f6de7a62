package welsara;

/** A predicate over collection elements: {@link #invoke} answers a Boolean. */
interface Filter extends Task {
}
