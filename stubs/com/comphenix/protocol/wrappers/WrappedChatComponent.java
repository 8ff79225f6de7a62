// Stand-in for the ProtocolLib API, written from the plug-in's calls to it.
package com.comphenix.protocol.wrappers;

// A chat component held as its JSON text.
public final class WrappedChatComponent {
    private final String json;

    private WrappedChatComponent(String json) {
        this.json = json;
    }

    public static WrappedChatComponent fromJson(String json) {
        return new WrappedChatComponent(json);
    }

    public String getJson() {
        return json;
    }
}
