// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.plugin;

/** A dependency of a plug-in on another one. */
public interface PluginDependency {
    /** The id of the plug-in depended on. */
    String getId();
}
