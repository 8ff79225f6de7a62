// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.proxy.server;

/** A back-end server known to the proxy. */
public interface RegisteredServer {
    ServerInfo getServerInfo();
}
