// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;

import java.net.InetSocketAddress;
import java.util.Optional;
import java.util.UUID;

import net.kyori.adventure.text.Component;

/** A player connected to the proxy. */
public interface Player extends CommandSource {
    String getUsername();

    UUID getUniqueId();

    InetSocketAddress getRemoteAddress();

    /** The back-end server the player is on, if any yet. */
    Optional<ServerConnection> getCurrentServer();

    /** Whether the player is still connected. */
    boolean isActive();

    /** Disconnects the player with the given reason. */
    void disconnect(Component reason);

    /** Sends a plug-in message to the player's client; answers whether it could be sent. */
    boolean sendPluginMessage(ChannelIdentifier identifier, byte[] data);
}
