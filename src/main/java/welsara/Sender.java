package welsara;

import java.util.UUID;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

interface Sender {
    /**
     * Shared zero-length array.
     */
    Sender[] EMPTY = new Sender[0];
    /**
     * A UUID with both halves 0.
     */
    UUID NIL_UUID = new UUID(0L, 0L);

    boolean hasPermission(@Nullable String permission);

    boolean isOnline();

    boolean isPlayer();

    boolean isConsole();

    void sendJson(@NonNull String message);

    void sendMessage(String message);

    void kick(String reason);

    void sendPluginMessage(String channel, byte[] data);

    void dispatchCommand(@NonNull String name);

    @NonNull
    String getDisplayName();

    @NonNull
    Object getHandle();

    @Nullable
    String getIpAddress();

    @NonNull
    String getName();

    @Nullable
    String getServerName();

    @NonNull
    UUID getUniqueId();

    @NonNull
    String getUniqueIdString();

    /** The sender's UUID as text (the name the punish and cache code uses). */
    default String getId() {
        return getUniqueIdString();
    }

    /**
     * Same value as getId() and getUniqueIdString().
     */
    default String getUuid() {
        return getUniqueIdString();
    }

    /** The sender's IP address (the names the punish and cache code use). */
    default String getAddress() {
        return getIpAddress();
    }

    /**
     * Same value as getAddress(); null when the address is unknown.
     */
    default String getIp() {
        return getIpAddress();
    }

    /** The sender's UUID as the key of per-player caches. */
    /** Who the sender is, for the punish command's alias check. */
    default UUID getIdentity() {
        return getUniqueId();
    }

    /**
     * Same value as getIdentity() and getUniqueId().
     */
    default UUID getKey() {
        return getUniqueId();
    }
}
