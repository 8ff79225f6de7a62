// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.event.proxy;

/** Fired once when the proxy has started, before it takes players. */
public final class ProxyInitializeEvent {
}
