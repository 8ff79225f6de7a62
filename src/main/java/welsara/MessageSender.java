/*
 * Sends text to a Sender after preparing it through the plugin's MessageComponentParser service.
 * Non-console receivers in plugin mode 0 are handed to the plugin's runSync while the plugin is
 * enabled and not starting. All other cases send directly on the calling thread.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MessageSender {
    private static String[] messages;

    public final ThreadLocal getThreadLocal() {
        return AbstractTask.getSenderHolder();
    }

    /**
     * Always throws MessageException and never returns, despite the Void return type.
     */
    public final Void throwUnchecked(@Nullable Object message) {
        throw new MessageException(message);
    }

    public final void sendMessage(@NotNull Sender receiver, @NotNull CharSequence msg) {
        // An empty message returns before any service lookup or send.
        if (msg.length() == 0) {
            return;
        }
        // Text longer than 4096 characters is cut to its first 4096, so a 5000-character message
        // loses its last 904.
        String text = StringsKt.take(msg.toString(), 4096);
        String message = ((MessageComponentParser) ServiceLocator.INSTANCE.getPlugin().getService(MessageComponentParser.class)).prepareMessage(receiver, text);
        // A null result from prepareMessage means nothing is sent.
        if (message != null) {
            if (!receiver.isConsole() && ServiceLocator.INSTANCE.getPlugin().getMode() == 0) {
                PluginHost plugin = ServiceLocator.INSTANCE.getPlugin();
                // Hand the message to the scheduler only while the plugin is running normally
                if (plugin.isEnabled() && !plugin.isStarting()) {
                    plugin.runSync(new SendMessageTask(receiver, message));
                    return;
                }
            }

            // Reached for console receivers, for modes other than 0, and while the plugin is
            // disabled or still starting.
            receiver.sendMessage(message);
        }
    }

    public MessageSender(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    private MessageSender() {
    }

    static {
        messages = new String[]{Decoder.decode("", -1751002551)};
    }
}
