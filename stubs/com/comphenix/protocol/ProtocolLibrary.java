// Stand-in for the ProtocolLib API, written from the plug-in's calls to it.
package com.comphenix.protocol;

public final class ProtocolLibrary {
    private static ProtocolManager manager;

    private ProtocolLibrary() {
    }

    // Null while ProtocolLib is not running.
    public static ProtocolManager getProtocolManager() {
        return manager;
    }

    // Set by the server stand-in when it runs ProtocolLib.
    public static void setProtocolManager(ProtocolManager running) {
        manager = running;
    }
}
