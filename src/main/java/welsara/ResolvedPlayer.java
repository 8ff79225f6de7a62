package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The name, UUID and IP address of a player who is logging in, as a host's login event gives them.
 */
final class ResolvedPlayer {
    private final String name;
    private final String uuid;
    @Nullable
    private final String ip;

    /**
     * The IP is null when the login event gives none.
     */
    ResolvedPlayer(@NotNull String name, @NotNull String uuid, @Nullable String ip) {
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
    }

    public String getName() {
        return this.name;
    }

    public String getUuid() {
        return this.uuid;
    }

    @Nullable
    public String getIp() {
        return this.ip;
    }
}
