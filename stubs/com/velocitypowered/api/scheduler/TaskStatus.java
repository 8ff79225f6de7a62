// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.scheduler;

/** Where a scheduled task stands. */
public enum TaskStatus {
    SCHEDULED,
    CANCELLED,
    FINISHED
}
