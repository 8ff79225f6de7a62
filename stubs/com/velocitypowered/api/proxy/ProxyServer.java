// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.plugin.PluginManager;
import com.velocitypowered.api.proxy.config.ProxyConfig;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.scheduler.Scheduler;

import java.util.Collection;

/** The running proxy, as a plug-in sees it. */
public interface ProxyServer {
    EventManager getEventManager();

    Scheduler getScheduler();

    CommandManager getCommandManager();

    CommandSource getConsoleCommandSource();

    Collection<Player> getAllPlayers();

    /** The registered servers whose names match the given text. */
    Collection<RegisteredServer> matchServer(String partialName);

    ProxyConfig getConfiguration();

    PluginManager getPluginManager();
}
