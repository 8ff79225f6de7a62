package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What a webhook post is about: the record, the settings key of its kind, the extra placeholder keys with their values,
 * and the player entry the texts are filled from.
 */
final class WebhookSubject {
    /**
     * May be null here, but WebhookTask throws when it runs without one.
     */
    private final PunishmentRecord entry;
    private final String key;
    /**
     * Kept without copying; handed, with the values, to the database's formatMessage for every
     * text of the post.
     */
    private final CharSequence[] placeholders;
    private final CharSequence[] values;
    /**
     * May be null; passed as it is to applyEntry.
     */
    private final EntryData locale;

    WebhookSubject(@Nullable PunishmentRecord entry, @NotNull String key, @NotNull CharSequence[] placeholders, @NotNull CharSequence[] values, @Nullable EntryData locale) {
        this.entry = entry;
        this.key = key;
        this.placeholders = placeholders;
        this.values = values;
        this.locale = locale;
    }

    public final PunishmentRecord getEntry() {
        return this.entry;
    }

    public final String getKey() {
        return this.key;
    }

    public final CharSequence[] getPlaceholders() {
        return this.placeholders;
    }

    public final CharSequence[] getValues() {
        return this.values;
    }

    public final EntryData getLocale() {
        return this.locale;
    }
}
