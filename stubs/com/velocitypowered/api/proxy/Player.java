// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;

import java.net.InetSocketAddress;
import java.util.Optional;
import java.util.UUID;

/** A player connected to the proxy. */
public interface Player extends CommandSource {
    String getUsername();

    UUID getUniqueId();

    InetSocketAddress getRemoteAddress();

    /** The back-end server the player is on, if any yet. */
    Optional<ServerConnection> getCurrentServer();
}
