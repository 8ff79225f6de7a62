// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.event;

/** When a listener runs relative to the others on the same event (in declaration order). */
public enum PostOrder {
    FIRST,
    NORMAL
}
