// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends CommandSender, OfflinePlayer {
    String getName();

    String getDisplayName();

    InetSocketAddress getAddress();

    World getWorld();

    void kickPlayer(String message);

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
