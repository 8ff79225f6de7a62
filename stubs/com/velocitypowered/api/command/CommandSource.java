// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.command;

import net.kyori.adventure.audience.Audience;

/** Whoever runs a command: the console or a player. Messages reach it as an Adventure audience. */
public interface CommandSource extends Audience {
    boolean hasPermission(String permission);
}
