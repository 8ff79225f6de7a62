package welsara;

/** Ends a command after its message was sent (the Kotlin code's Nothing-typed calls). */
final class CancelledException extends RuntimeException {
}
