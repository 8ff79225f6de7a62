// Stand-in for the ProtocolLib API, written from the plug-in's calls to it.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

// A packet of a given type; its chat-component fields are read and written by index.
public class PacketContainer {
    private final PacketType type;
    private final StructureModifier<WrappedChatComponent> chatComponents = new StructureModifier<>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<WrappedChatComponent> getChatComponents() {
        return chatComponents;
    }
}
