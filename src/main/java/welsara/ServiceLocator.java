package welsara;

/**
 * Holds the running plug-in for the code that is not handed it: the start sets it.
 */
final class ServiceLocator {
    static final ServiceLocator INSTANCE = new ServiceLocator();

    /**
     * Volatile, so a plug-in set at start is seen on every thread. It stays null until the start
     * sets it.
     */
    private volatile PluginHost plugin;

    private ServiceLocator() {
    }

    public PluginHost getPlugin() {
        return this.plugin;
    }

    public void setPlugin(PluginHost plugin) {
        this.plugin = plugin;
    }
}
