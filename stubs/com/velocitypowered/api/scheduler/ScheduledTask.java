// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.scheduler;

/** A task handed to the proxy scheduler. */
public interface ScheduledTask {
    TaskStatus status();

    void cancel();
}
