package welsara;

public final class DisabledException extends RuntimeException {
}
