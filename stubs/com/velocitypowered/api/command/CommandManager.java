// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.command;

import java.util.concurrent.CompletableFuture;

/** The proxy's command table. */
public interface CommandManager {
    void register(String alias, Command command, String... otherAliases);

    /** Runs a command line (without its leading slash) as the given source; completes with whether a command was found. */
    CompletableFuture<Boolean> executeAsync(CommandSource source, String commandLine);
}
