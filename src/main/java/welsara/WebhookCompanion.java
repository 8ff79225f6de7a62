/*
 * Posts messages and embeds through webhooks and logs failures instead of throwing them. Plain
 * messages become async tasks on the database config's runner. Embeds are sent directly after
 * their title and content are normalized by a string replacement and colour codes. Log and
 * replacement strings come from a static table that is filled when the class loads.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class WebhookCompanion {

    static {
        // Fills the message table before any method indexes into it.
        initMessages();
    }

    public final void scheduleMessage(@NotNull Database database, @NotNull WebhookSubject recipient, @NotNull String message) {
        // An empty message is dropped without scheduling any task.
        if (message.length() == 0) return;
        database.getConfig().runAsync(new WebhookTask(recipient, database, message));
    }

    public final int parseColor(@NotNull Database database, @NotNull CharSequence color) {
        // falls back to white when the value is not a hex color
        int value = 16777215;
        try {
            String hex = StringUtils.substringAfter(color.toString(), '#', null, 2, null);
            // The text after '#' is read as base 16, so "#FF8800" yields 16746496.
            value = Integer.valueOf(hex, 16);
        } catch (NumberFormatException e) {
            database.getConfig().getLogger().warning(messages[0]);
        }
        return value;
    }

    public final String normalize(@NotNull CharSequence text) {
        return MessageColor.colorize(StringUtils.replace(text.toString(), messages[1], messages[2], false, 4, null));
    }

    public final void sendEmbed(@NotNull Database database, @NotNull Webhook webhook, @NotNull CharSequence title, @NotNull CharSequence content, int color, @Nullable String detail) {
        // Empty content skips the send entirely.
        if (content.length() == 0) return;
        try {
            // Replaces the webhook's embeds with a single one built from the normalized title and
            // content, the colour and the detail.
            webhook.setEmbeds(CollectionUtils.listOf(new WebhookEmbed[]{new WebhookEmbed(normalize(title), normalize(content), null, color, null, detail, null, null, null, 468, null)}));
            webhook.send();
        } catch (Exception exception) {
            database.getConfig().getLogger().warning(messages[3] + webhook.getUrl());
            database.getDialect().logError(exception);
        }
    }

    private WebhookCompanion() {
    }

    public WebhookCompanion(DefaultConstructorMarker defaultArgs) {
        this();
    }

    private static final void initMessages() {
        WebhookCompanion.messages = new String[]{StringDecoder.decode("", -1497994833), StringDecoder.decode("", -556379050), StringDecoder.decode("", -1892468733), StringDecoder.decode("", -1745659635)};
    }

    private static String[] messages;
}
