package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MessageHelper {

    static {
        initMessages();
    }

    public final void scheduleMessage(@NotNull Database database, @NotNull WebhookSubject recipient, @NotNull String message) {
        CharSequence text = (CharSequence) message;
        int emptyCheckMarker = 0;
        if (text.length() == 0) return;
        int outerMarker = 0;
        int innerMarker = 0;
        WebhookSubject target = recipient;
        int callMarker = 0;
        database.getConfig().runAsync((Runnable) new LookupTask(target, database, message));
    }

    public final int parseColor(@NotNull Database database, @NotNull CharSequence color) {
        // falls back to white when the value is not a hex color
        int value = 16777215;
        try {
            String hex = StringUtils.substringAfter(color.toString(), '#', null, 2, null);
            value = Integer.valueOf(hex, 16);
        } catch (NumberFormatException e) {
            database.getConfig().getLogger().warning(messages[0]);
        }
        return value;
    }

    public final String normalize(@NotNull CharSequence text) {
        return MessageColor.colorize((CharSequence) StringUtils.replace(text.toString(), messages[1], messages[2], false, 4, null));
    }

    public final void saveRecord(@NotNull Database database, @NotNull Webhook webhook, @NotNull CharSequence title, @NotNull CharSequence content, int color, @Nullable String detail) {
        CharSequence checked = content;
        int emptyCheckMarker = 0;
        if (checked.length() == 0) return;
        try {
            webhook.setEmbeds(CollectionUtils.listOf(new WebhookEmbed[]{new WebhookEmbed(normalize(title), normalize(content), null, color, null, detail, null, null, null, 468, null)}));
            webhook.send();
        } catch (Exception exception) {
            database.getConfig().getLogger().warning(messages[3] + webhook.getUrl());
            database.getDialect().logError((Throwable) exception);
        }
    }

    private MessageHelper() {
    }

    public MessageHelper(DefaultConstructorMarker defaultArgs) {
        this();
    }

    private static final void initMessages() {
        MessageHelper.messages = new String[]{StringDecoder.decode("", -1497994833), StringDecoder.decode("", -556379050), StringDecoder.decode("", -1892468733), StringDecoder.decode("", -1745659635)};
    }

    private static String[] messages;
}
