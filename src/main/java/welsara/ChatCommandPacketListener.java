package welsara;

import com.comphenix.protocol.events.PacketListener;

import org.jetbrains.annotations.NotNull;

/**
 * The ProtocolLib listener of the client's CHAT_COMMAND packets (registered by StartupTask when the hook is on).
 */
final class ChatCommandPacketListener implements PacketListener, PluginListener {
    private final PluginHost context;

    ChatCommandPacketListener(@NotNull PluginHost context) {
        this.context = context;
    }

    /**
     * The packet type is fetched on every call, not stored in the listener.
     */
    public final Object getPacketType() {
        return ChatCommandPacketType.INSTANCE.get();
    }
}
