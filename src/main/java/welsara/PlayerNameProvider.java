package welsara;

import welsara.api.PlayerProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Player provider that returns the given name unchanged.
 */
public final class PlayerNameProvider extends PlayerProvider {
    /**
     * The log.
     */
    private final DebugLogger log;
    /**
     * The host.
     */
    private final PluginHost host;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public String provide(@NotNull String name) {
        return name;
    }

    @Override
    public String toString() {
        return strings[0];
    }

    /**
     * Creates a new provider for the given host.
     *
     * @param host the host
     */
    public PlayerNameProvider(
            @NotNull PluginHost host) {
        this.host = host;
        this.log = (DebugLogger) this.host.getService(DebugLogger.class);
    }

    private static void initStrings() {
        strings = new String[]{StringVault.decode("",
                -788376218)};
    }
}
