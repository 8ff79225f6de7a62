// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String permission);
}
