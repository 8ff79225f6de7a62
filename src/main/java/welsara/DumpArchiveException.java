package welsara;

import java.io.IOException;

public class DumpArchiveException extends IOException {
    private static final long serialVersionUID = 1L;

    public DumpArchiveException() {}

    public DumpArchiveException(String message) {
        super(message);
    }

    public DumpArchiveException(String message, Throwable cause) {
        super(message);
        // initCause may be called only once, so no cause can be set on this exception afterwards.
        this.initCause(cause);
    }
}
