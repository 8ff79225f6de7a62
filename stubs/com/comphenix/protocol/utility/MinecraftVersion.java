// Stand-in for the ProtocolLib API, written from the plug-in's calls to it.
package com.comphenix.protocol.utility;

// A Minecraft release (major.minor.build), compared with the version the server runs.
public final class MinecraftVersion implements Comparable<MinecraftVersion> {
    // 1.19, which brought signed chat and the separate chat-command packet.
    public static final MinecraftVersion WILD_UPDATE = new MinecraftVersion(1, 19, 0);

    private static MinecraftVersion current;

    private final int major;
    private final int minor;
    private final int build;

    public MinecraftVersion(int major, int minor, int build) {
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    // Set by the server stand-in to the version it plays.
    public static void setCurrentVersion(MinecraftVersion version) {
        current = version;
    }

    public static MinecraftVersion getCurrentVersion() {
        if (current == null) {
            throw new IllegalStateException();
        }
        return current;
    }

    public boolean atOrAbove() {
        return getCurrentVersion().compareTo(this) >= 0;
    }

    @Override
    public int compareTo(MinecraftVersion other) {
        if (major != other.major) {
            return Integer.compare(major, other.major);
        }
        if (minor != other.minor) {
            return Integer.compare(minor, other.minor);
        }
        return Integer.compare(build, other.build);
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + build;
    }
}
