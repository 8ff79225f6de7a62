package welsara;

/**
 * Thrown when a host hands over an event or object of a type the plug-in does not handle.
 */
final class UnsupportedTypeException extends IllegalArgumentException {
    UnsupportedTypeException(String type) {
        // The message is the type name handed over.
        super(type);
    }
}
