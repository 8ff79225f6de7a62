package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * Ends a command early; the text is sent to the sender that ran it.
 */
class MessageException extends RuntimeException {
    private final Object text;

    public MessageException(@Nullable Object text) {
        // No cause, no suppression and no stack trace: the exception only carries the text back to
        // the sender.
        super(null, null, false, false);
        this.text = text;
    }

    @Nullable
    public final Object getText() {
        return this.text;
    }
}
