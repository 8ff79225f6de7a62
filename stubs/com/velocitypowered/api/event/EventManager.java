// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.event;

/** Holds the listeners of each plug-in. */
public interface EventManager {
    void register(Object plugin, Object listener);

    void unregisterListener(Object plugin, Object listener);

    void unregisterListeners(Object plugin);
}
