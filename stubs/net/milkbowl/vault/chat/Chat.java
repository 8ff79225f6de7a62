// Stand-in for the Vault API, written from the plug-in's calls to it.
package net.milkbowl.vault.chat;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

// A chat plug-in's prefixes and suffixes as Vault offers them. A null world means all worlds.
public abstract class Chat {
    public abstract String getPlayerPrefix(String world, OfflinePlayer player);

    public abstract String getPlayerPrefix(Player player);

    public abstract String getGroupPrefix(String world, String group);

    public abstract String getPlayerSuffix(String world, OfflinePlayer player);

    public abstract String getPlayerSuffix(Player player);

    public abstract String getGroupSuffix(String world, String group);
}
