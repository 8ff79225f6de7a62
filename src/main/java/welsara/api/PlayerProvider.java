package welsara.api;

/**
 * Turns a typed player name into the name the plug-in works with.
 */
public abstract class PlayerProvider {
    private static PlayerProvider instance;

    public abstract String provide(String name);

    public static PlayerProvider get() {
        // Null until a provider is set; the last one set wins.
        return instance;
    }

    public static void set(PlayerProvider provider) {
        instance = provider;
    }
}
