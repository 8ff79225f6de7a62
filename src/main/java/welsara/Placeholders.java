package welsara;

import java.util.Date;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Placeholder replacement in message templates.
 */
final class Placeholders {
    private Placeholders() {
    }

    // Every occurrence of the key is replaced by the value's text.
    public static String replace(@NotNull CharSequence text, @NotNull CharSequence key, @Nullable Object value) {
        // A null value is written as the text "null".
        return text.toString().replace(key, String.valueOf(value));
    }

    // Alternating key/value entries.
    public static String replace(@NotNull CharSequence text, @NotNull CharSequence[] pairs) {
        // For example {"%a%", "1", "%b%", "2"}.
        return TextUtils.replacePairs(text, pairs);
    }

    public static boolean contains(@NotNull CharSequence text, @NotNull CharSequence key) {
        // Case-sensitive.
        return StringsKt.contains(text, key, false);
    }

    public static String prepare(@NotNull CharSequence text) {
        return text.toString();
    }

    // The database-level placeholders of a player without a sender; their keys are hidden strings, see DatabaseDefaults.
    public static String resolve(@NotNull String text, @Nullable Database database) {
        // Without a database the text is returned unchanged.
        return database == null ? text : database.applyFilter(text, null).toString();
    }

    // The audience's own placeholders (name, display name, uuid, ip, server).
    public static String applyFor(@NotNull Sender audience, @NotNull CharSequence text, @Nullable Database database) {
        return database == null ? text.toString() : database.applyFilter(text, audience).toString();
    }

    // The player placeholders of a player given by its parts.
    public static String build(@Nullable CharSequence name, @Nullable CharSequence displayName, @Nullable String uuid, @Nullable String ip, @Nullable String server, @NotNull Date date, @NotNull CharSequence text, @NotNull Database database) {
        return database.buildStatement(text, name, displayName, uuid, ip, server).toString();
    }
}
