package welsara;

/**
 * An exception which is thrown when a component does not support streaming.
 */
public class StreamingNotSupportedException extends ArchiveException {
    /**
     * Serial version number of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The name of the missing stream.
     */
    private final String streamName;

    /**
     * Creates an {@link StreamingNotSupportedException} with an error
     * message indicating that the requested stream type lacks streaming
     * support.
     *
     * @param name The name of the missing stream.
     */
    public StreamingNotSupportedException(String name) {
        // For the name "x", the message reads "The x doesn't support streaming."
        super("The " + name + " doesn't support streaming.");
        streamName = name;
    }

}
