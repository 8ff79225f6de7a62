package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.simple.JSONObject;

/**
 * A message split into its text and, when it held placeholders, the chat component built from them.
 */
final class ParsedMessage {
    private final String text;
    private final JSONObject component;
    private final MessagePart[] parts;

    public final String getText() {
        return this.text;
    }

    public final JSONObject getComponent() {
        return this.component;
    }

    public final MessagePart[] getParts() {
        return this.parts;
    }

    /**
     * component is null when the message held no placeholders. parts is kept as passed, so later
     * changes to that array show through getParts.
     */
    public ParsedMessage(@NotNull String text, @Nullable JSONObject component, @NotNull MessagePart[] parts) {
        this.text = text;
        this.component = component;
        this.parts = parts;
    }
}
