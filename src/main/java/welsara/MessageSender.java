package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MessageSender {
    private static String[] messages;

    public final ThreadLocal getThreadLocal() {
        return ThreadContexts.current();
    }

    public final Void throwUnchecked(@Nullable Object message) {
        throw new MessageException(message);
    }

    public final void sendMessage(@NotNull CommandSender2 receiver, @NotNull CharSequence msg) {
        if (msg.length() == 0) {
            return;
        }
        String text = TextUtil.truncate(msg.toString(), 4096);
        String message = ((MessageFilter) PluginHolder.instance.getPlugin().getService(MessageFilter.class)).filter(receiver, text);
        if (message != null) {
            if (!receiver.isConsole() && PluginHolder.instance.getPlugin().getSyncMode() == 0) {
                LitePlugin plugin = PluginHolder.instance.getPlugin();
                // Hand the message to the scheduler only while the plugin is running normally
                if (plugin.isEnabled() && !plugin.isDisabling()) {
                    PluginHolder.instance.getPlugin().schedule((Runnable) (new SendMessageTask(receiver, message)));
                    return;
                }
            }

            receiver.sendMessage(message);
        }
    }

    public MessageSender(Marker $constructor_marker) {
        this();
    }

    private MessageSender() {
    }

    static {
        messages = new String[]{Decoder.decode("", -1751002551)};
    }
}
