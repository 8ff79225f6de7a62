// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();
}
