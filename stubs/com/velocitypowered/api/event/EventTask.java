// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.event;

/** Work a listener hands back to be run before the event goes on. */
public abstract class EventTask {
    public abstract boolean requiresAsync();

    public abstract void execute(Continuation continuation);

    /** A task that runs the given work off the event thread and then resumes the event. */
    public static EventTask async(Runnable task) {
        return new EventTask() {
            @Override
            public boolean requiresAsync() {
                return true;
            }

            @Override
            public void execute(Continuation continuation) {
                try {
                    task.run();
                } catch (Throwable t) {
                    continuation.resumeWithException(t);
                    return;
                }
                continuation.resume();
            }
        };
    }
}
