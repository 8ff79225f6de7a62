// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.proxy.messages;

/** Names a plug-in message channel. */
public interface ChannelIdentifier {
    String getId();
}
