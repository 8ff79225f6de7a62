package welsara;

public final class GenericRuntimeException extends RuntimeException {
}
