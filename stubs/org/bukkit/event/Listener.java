// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.event;

public interface Listener {
}
