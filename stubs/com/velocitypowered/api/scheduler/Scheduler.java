// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.scheduler;

import java.util.concurrent.TimeUnit;

/** The proxy's timer for plug-in tasks. */
public interface Scheduler {
    TaskBuilder buildTask(Object plugin, Runnable task);

    /** Sets when a task runs; without a delay it runs at once, without a repeat only once. */
    interface TaskBuilder {
        TaskBuilder delay(long time, TimeUnit unit);

        TaskBuilder repeat(long time, TimeUnit unit);

        ScheduledTask schedule();
    }
}
