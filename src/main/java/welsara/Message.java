package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The plugin's messages: the key in the messages file and the current text.
 * The code holds no table of their keys and default texts: the key is the constant's name and the
 * text is empty until the messages file gives one.
 */
enum Message implements CharSequence {
    ACTION_MESSAGE,
    BANNED,
    BASE_MESSAGE,
    COMMANDS,
    COMMAND_NOT_FOUND,
    DATABASE_CLOSED,
    DATE_FALLBACK,
    DATE_FORMAT,
    DESCRIPTION_TEMPLATE,
    EMPTY_DESCRIPTION_TEMPLATE,
    EXPIRED,
    HISTORY_CLEARED,
    IMPORT_STATUS,
    INVALID_DURATION,
    IP_BANNED,
    KICK,
    LIST_HEADER,
    LOOKUP_USAGE,
    MUTED,
    NEVER,
    NO,
    NONE,
    NOTIFY_TEMPLATE,
    NOT_ENOUGH_ARGUMENTS,
    NOT_FOUND,
    NO_PERMISSION,
    NO_PUNISHMENT_FOUND,
    NUMBER_VALUE,
    OFFLINE,
    ONLINE,
    ONLINE_REQUIRED,
    PAGE_INFO,
    PERMANENT_TEMPLATE,
    PERMISSION_DENIED,
    PERMISSION_USAGE,
    PLAYER_ONLY,
    PREFIX,
    PUNISHMENT_INFO,
    SEPARATOR,
    TARGET_NOT_FOUND,
    TEMPORARY_TEMPLATE,
    YES,
    ACTIVE,
    ALERT_TEMPLATE,
    INACTIVE,
    CONFIRM_PROMPT,
    DENIED,
    DISABLED,
    ENTRY,
    GROUP_TEMPLATE_REQUIRED,
    IMPORT_FAILED,
    IMPORT_SOURCE,
    IMPORT_TYPE_UNKNOWN,
    TARGET_EXEMPT,
    TEMPLATE,
    BLOCKED_MESSAGE,
    BLOCKED_NOTIFICATION,
    ACTIVE_MESSAGE,
    EXPIRED_MESSAGE,
    NOT_ONLINE;

    public final String key;

    public CharSequence text;

    Message() {
        // The key always equals the constant's name, for example NO_PERMISSION.
        this.key = this.name();
        // Empty until setValue is called, so an unset message prints as an empty string.
        this.text = "";
    }

    public final void setValue(@NotNull String value) {
        // Stored already converted to '§' codes.
        this.text = colorize(value, true);
    }

    public final String replace(@NotNull CharSequence placeholder, @Nullable Object value) {
        // Replaces every occurrence. A null value is inserted as the text "null".
        return this.toString().replace(placeholder, String.valueOf(value));
    }

    // The text with the placeholder replaced by the value.
    public final String format(@NotNull CharSequence placeholder, @Nullable Object value) {
        return this.replace(placeholder, value);
    }

    /**
     * Turns '&' codes into '§' codes, or back when {@code toSection} is false.
     */
    public static String colorize(@NotNull CharSequence text, boolean toSection) {
        if (!toSection) {
            // The reverse turns every '§' into '&', whether or not a code letter follows.
            return text.toString().replace('§', '&');
        }

        char[] chars = text.toString().toCharArray();
        // Stops one short of the end because a code needs a following character; a trailing '&'
        // stays as it is.
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&' && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) >= 0) {
                chars[i] = '§';
                // The code letter is lower-cased and skipped, so it is never read as the start of
                // another code. For example, "&Ahi" becomes "§ahi".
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
