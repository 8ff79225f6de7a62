// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.proxy.config;

import java.util.List;

/** The proxy's settings. */
public interface ProxyConfig {
    boolean isOnlineMode();

    /** Names of the servers a joining player is sent to, tried in this order. */
    List<String> getAttemptConnectionOrder();
}
