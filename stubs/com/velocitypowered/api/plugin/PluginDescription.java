// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.plugin;

import java.util.Collection;
import java.util.Collections;

/** What a plug-in declares about itself. */
public interface PluginDescription {
    /** The plug-in's id. */
    default String getId() {
        return "";
    }

    /** The plug-ins this one depends on. */
    default Collection<PluginDependency> getDependencies() {
        return Collections.emptyList();
    }
}
