// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.proxy.server.ServerInfo;

/** A player's link to a back-end server. */
public interface ServerConnection {
    ServerInfo getServerInfo();
}
