// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface Messenger {
    boolean isOutgoingChannelRegistered(Plugin plugin, String channel);

    void registerOutgoingPluginChannel(Plugin plugin, String channel);
}
