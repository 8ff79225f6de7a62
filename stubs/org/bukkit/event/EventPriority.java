// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.event;

// Handlers run in this order, first to last.
public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
