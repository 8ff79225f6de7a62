// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.scheduler;

public interface BukkitTask {
    boolean isCancelled();

    void cancel();
}
