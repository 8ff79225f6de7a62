package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the session (name, UUID and address) of each player without an exemption who has joined a back-end server
 * through the Velocity proxy, by name; the stop forgets them.
 */
@RequiresMode(mode = 2)
final class SessionTracker extends BaseModule {
    /**
     * A later join under the same name replaces the earlier session. Names are used as keys
     * exactly as given, with their case kept.
     */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();

    public final void track(@NotNull String name, @NotNull String uuid, @Nullable String ip) {
        this.sessions.put(name, new String[]{uuid, ip});
    }

    @Override
    public boolean isEnabled() {
        return this.context.getMode() == 2;
    }

    @Override
    public void init() {
    }

    @Override
    public void reload() {
        // Reload empties the map, and a player's session returns only when that player next
        // connects.
        this.sessions.clear();
    }

    public SessionTracker(@NotNull PluginHost context) {
        super(context);
    }
}
