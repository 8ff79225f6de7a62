// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.plugin;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

/** The proxy's loaded plug-ins. */
public interface PluginManager {
    /** The plug-in of the given id, if loaded. */
    Optional<PluginContainer> getPlugin(String id);

    /** All loaded plug-ins. */
    default Collection<PluginContainer> getPlugins() {
        return Collections.emptyList();
    }
}
