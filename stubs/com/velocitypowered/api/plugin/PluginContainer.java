// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.plugin;

import java.util.Optional;

/** A loaded plug-in. */
public interface PluginContainer {
    /** The plug-in's main object, once created. */
    Optional<?> getInstance();

    /** The plug-in's description: its id and dependencies. */
    default PluginDescription getDescription() {
        return new PluginDescription() {
        };
    }
}
