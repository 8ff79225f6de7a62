/*
 * Fixed-message DumpArchiveException thrown when a tape segment cannot be decoded.
 */
package welsara;

public class InvalidFormatException extends DumpArchiveException {
    private static final long serialVersionUID = 1L;

    public InvalidFormatException() {
        super("there was an error decoding a tape segment");
    }
}
