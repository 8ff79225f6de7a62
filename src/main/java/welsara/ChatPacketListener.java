package welsara;

import com.comphenix.protocol.events.PacketListener;

import org.jetbrains.annotations.NotNull;

/**
 * The ProtocolLib listener of the client's CHAT packets (registered by StartupTask when the hook is on).
 */
final class ChatPacketListener implements PacketListener, PluginListener {
    private final PluginHost context;

    ChatPacketListener(@NotNull PluginHost context) {
        this.context = context;
    }

    /**
     * The packet type is fetched from ChatPacketType on every call, not stored.
     */
    public final Object getPacketType() {
        return ChatPacketType.INSTANCE.get();
    }
}
