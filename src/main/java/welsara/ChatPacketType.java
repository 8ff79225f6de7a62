/*
 * Supplies ProtocolLib's client CHAT packet type as a ValueSupplier through the single shared
 * INSTANCE.
 */
package welsara;

import com.comphenix.protocol.PacketType;

final class ChatPacketType
extends LambdaBase
implements ValueSupplier {
    protected static final ChatPacketType INSTANCE;

    @Override
    public Object get() {
        return getPacketType();
    }

    public final PacketType getPacketType() {
        PacketType packetType;
        try {
            packetType = PacketType.Play.Client.CHAT;
        }
        catch (Throwable th) {
            packetType = null;
        }
        return packetType;
    }

    ChatPacketType() {
        super(0);
    }

    static {
        INSTANCE = new ChatPacketType();
    }
}
