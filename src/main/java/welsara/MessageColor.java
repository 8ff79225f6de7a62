package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The colours messages are written in. The code holds no table of their codes, so they start empty.
 */
enum MessageColor implements CharSequence {
    PRIMARY,
    SUCCESS,
    EMPHASIS,
    HIGHLIGHT;

    public CharSequence text;

    MessageColor() {
        // Empty until set, so prefixing an unset colour adds nothing.
        this.text = "";
    }

    public static String colorize(@NotNull CharSequence text) {
        return Message.colorize(text, true);
    }

    /**
     * Removes the '§' colour codes.
     */
    public static String strip(@NotNull CharSequence text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Drops '§' and whatever character follows it, valid code or not. A '§' in last place
            // is kept, so "§aHi§" becomes "Hi§".
            if (c == '§' && i + 1 < text.length()) {
                i++;
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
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
