// Stand-in for the Vault API, written from the plug-in's calls to it.
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

// A permission plug-in as Vault offers it. A null world means all worlds.
public abstract class Permission {
    public abstract String getName();

    public abstract boolean hasGroupSupport();

    public abstract String[] getPlayerGroups(String world, OfflinePlayer player);

    public abstract boolean playerHas(String world, OfflinePlayer player, String permission);

    public abstract String getPrimaryGroup(Player player);
}
