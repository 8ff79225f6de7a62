// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.event;

/** Told by an EventTask when its work is done, so the event can go on. */
public interface Continuation {
    void resume();

    void resumeWithException(Throwable exception);
}
