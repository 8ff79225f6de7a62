// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.proxy.messages;

/** A channel named "namespace:name", as modern clients use. */
public final class MinecraftChannelIdentifier implements ChannelIdentifier {
    private final String namespace;
    private final String name;

    private MinecraftChannelIdentifier(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Reads "namespace:name"; the namespace is required. */
    public static MinecraftChannelIdentifier from(String identifier) {
        int colon = identifier.indexOf(':');
        // Checks only the colon; Velocity also rejects characters its identifier pattern forbids.
        if (colon <= 0 || colon == identifier.length() - 1) {
            throw new IllegalArgumentException("Identifier must be namespace:name: " + identifier);
        }
        return new MinecraftChannelIdentifier(identifier.substring(0, colon), identifier.substring(colon + 1));
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String getId() {
        return this.namespace + ':' + this.name;
    }

    @Override
    public String toString() {
        return this.getId();
    }
}
