package welsara;

import java.io.IOException;

public class TapeException extends IOException {
    private static final long serialVersionUID = 1L;

    public TapeException() {}

    public TapeException(String message) {
        super(message);
    }

    public TapeException(String message, Throwable cause) {
        super(message);
        this.initCause(cause);
    }
}
