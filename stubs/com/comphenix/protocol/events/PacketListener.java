// Stand-in for the ProtocolLib API, written from the plug-in's calls to it.
package com.comphenix.protocol.events;

// The plug-in only hands its listeners to the ProtocolManager; it calls nothing on them.
public interface PacketListener {
}
