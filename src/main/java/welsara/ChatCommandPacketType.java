/*
 * Supplies ProtocolLib's client chat-command packet type through the single shared INSTANCE. It
 * yields null when the server is below MinecraftVersion.WILD_UPDATE.
 */
package welsara;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.utility.MinecraftVersion;

final class ChatCommandPacketType
extends LambdaBase
implements ValueSupplier {
    protected static final ChatCommandPacketType INSTANCE;

    @Override
    public Object get() {
        return getPacketType();
    }

    public final PacketType getPacketType() {
        PacketType packetType;
        try {
            packetType = MinecraftVersion.WILD_UPDATE.atOrAbove() ? PacketType.Play.Client.CHAT_COMMAND : null;
        }
        catch (Throwable th) {
            packetType = null;
        }
        return packetType;
    }

    ChatCommandPacketType() {
        super(0);
    }

    static {
        INSTANCE = new ChatCommandPacketType();
    }
}
