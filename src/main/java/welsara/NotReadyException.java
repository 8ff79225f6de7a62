package welsara;

/**
 * Has no message or cause of its own.
 */
public final class NotReadyException extends RuntimeException {
}
