// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    Server getServer();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    Logger getLogger();

    String getName();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
