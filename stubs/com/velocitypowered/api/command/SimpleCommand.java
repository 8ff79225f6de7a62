// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.command;

import java.util.Collections;
import java.util.List;

/** A command that gets the typed line split into arguments. */
public interface SimpleCommand extends Command {
    void execute(Invocation invocation);

    default List<String> suggest(Invocation invocation) {
        return Collections.emptyList();
    }

    default boolean hasPermission(Invocation invocation) {
        return true;
    }

    /** One use of the command: who ran it, under which alias, with which arguments. */
    interface Invocation {
        CommandSource source();

        String alias();

        String[] arguments();
    }
}
