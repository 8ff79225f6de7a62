// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.command;

/** Anything the command manager can register. */
public interface Command {
}
