package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The plugin's messages: the key in the messages file and the current text.
 * The first commit holds no table of their keys and default texts, so both start as null.
 */
enum Message implements CharSequence {
    ACTION_MESSAGE(null, null),
    BANNED(null, null),
    BASE_MESSAGE(null, null),
    COMMANDS(null, null),
    COMMAND_NOT_FOUND(null, null),
    DATABASE_CLOSED(null, null),
    DATE_FALLBACK(null, null),
    DATE_FORMAT(null, null),
    DESCRIPTION_TEMPLATE(null, null),
    EMPTY_DESCRIPTION_TEMPLATE(null, null),
    EXPIRED(null, null),
    HISTORY_CLEARED(null, null),
    IMPORT_STATUS(null, null),
    INVALID_DURATION(null, null),
    IP_BANNED(null, null),
    KICK(null, null),
    LIST_HEADER(null, null),
    LOOKUP_USAGE(null, null),
    MUTED(null, null),
    NEVER(null, null),
    NO(null, null),
    NONE(null, null),
    NOTIFY_TEMPLATE(null, null),
    NOT_ENOUGH_ARGUMENTS(null, null),
    NOT_FOUND(null, null),
    NO_PERMISSION(null, null),
    NO_PUNISHMENT_FOUND(null, null),
    NUMBER_VALUE(null, null),
    OFFLINE(null, null),
    ONLINE(null, null),
    ONLINE_REQUIRED(null, null),
    PAGE_INFO(null, null),
    PERMANENT_TEMPLATE(null, null),
    PERMISSION_DENIED(null, null),
    PERMISSION_USAGE(null, null),
    PLAYER_ONLY(null, null),
    PREFIX(null, null),
    PUNISHMENT_INFO(null, null),
    SEPARATOR(null, null),
    TARGET_NOT_FOUND(null, null),
    TEMPORARY_TEMPLATE(null, null),
    YES(null, null),
    ACTIVE(null, null),
    ALERT_TEMPLATE(null, null),
    INACTIVE(null, null);

    public final String key;

    public CharSequence text;

    Message(String key, CharSequence text) {
        this.key = key;
        this.text = text;
    }

    public final void setValue(@NotNull String value) {
        this.text = colorize(value, true);
    }

    public final String replace(@NotNull CharSequence placeholder, @Nullable Object value) {
        return this.toString().replace(placeholder, String.valueOf(value));
    }

    /**
     * Turns '&' codes into '§' codes, or back when {@code toSection} is false.
     */
    public static String colorize(@NotNull CharSequence text, boolean toSection) {
        if (!toSection) {
            return text.toString().replace('§', '&');
        }

        char[] chars = text.toString().toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&' && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) >= 0) {
                chars[i] = '§';
                chars[++i] = Character.toLowerCase(chars[i]);
            }
        }

        return new String(chars);
    }

    @Override
    public int length() {
        return this.text.length();
    }

    @Override
    public char charAt(int index) {
        return this.text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return this.text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return String.valueOf(this.text);
    }
}
