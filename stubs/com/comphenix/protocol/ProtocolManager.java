// Stand-in for the ProtocolLib API, written from the plug-in's calls to it.
package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;

public interface ProtocolManager {
    // Fails with InvocationTargetException when the packet cannot be written to the player.
    void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException;

    void addPacketListener(PacketListener listener);

    void removePacketListener(PacketListener listener);
}
