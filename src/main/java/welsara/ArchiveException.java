package welsara;

public class ArchiveException
   extends Exception {
    /**
     * Serial version number of this class.
     */
    private static final long serialVersionUID = 2772690708123267100L;

    /**
     * Creates a new exception with a human readable error message.
     *
     * @param message the error message
     */
    public ArchiveException(String message) {
        super(message);
    }

    /**
     * Creates a new exception with a human readable error message
     * and a reference to the exception that caused this exception.
     *
     * @param message the error message
     * @param cause   the cause of this exception
     */
    public ArchiveException(String message, Exception cause) {
        // The cause is set through initCause. A later initCause call on this exception throws
        // IllegalStateException, even when the cause given here was null.
        super(message);
        initCause(cause);
    }

}
