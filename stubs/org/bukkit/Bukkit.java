// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    // Set by the server stand-in when it starts.
    public static void setServer(Server running) {
        // Bukkit refuses a second call; this one replaces the server.
        server = running;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
