package welsara;

/**
 * Thrown to end a branch that must not fall through.
 */
public final class KotlinNothingValueException extends RuntimeException {
}
