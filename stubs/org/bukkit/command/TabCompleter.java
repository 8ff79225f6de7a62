// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
