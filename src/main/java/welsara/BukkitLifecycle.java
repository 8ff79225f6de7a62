/*
 * Sets up the mode-0 server side. init loads the DebugLogger config, registers the core, chat and
 * login listeners, adds the join listener only when the config enables it, and then queues a
 * StartupTask through the host. reload unregisters every listener the host holds. The hooked flag
 * is plain state that is set and read only through its accessors.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@RequiresMode(mode = 0)
final class BukkitLifecycle extends BaseModule {
    @Override
    public void reload() {
        this.context.unregisterAllListeners();
    }

    @Override
    public boolean isEnabled() {
        // True only when the host reports mode 0, which matches the RequiresMode annotation on
        // this class.
        return this.context.getMode() == 0;
    }

    @Override
    public void init() {
        DebugLogger debugLogger = (DebugLogger) this.context.getService(DebugLogger.class);
        debugLogger.load();
        PluginConfig options = debugLogger.getConfig();
        this.context.registerListeners(new PluginListener[]{new CoreListener(this.context), new BukkitChatListener(this.context), new LoginListener(this.context)});
        if (options.isJoinListenerEnabled()) {
            this.context.registerListeners(new PluginListener[]{new PlayerJoinListener(this.context)});
        }
        this.context.runTask(new StartupTask(this, debugLogger.getConfig(), this.context.getLogger(), this.context));
    }

    private boolean hooked;

    public final boolean isHooked() {
        return this.hooked;
    }

    public final void setHooked(boolean hooked) {
        this.hooked = hooked;
    }

    public final boolean isDebug() {
        return this.context.isDebug();
    }

    /**
     * Passes the throwable to the log method of the DebugLogger service.
     */
    public final void error(Throwable error) {
        ((DebugLogger) this.context.getService(DebugLogger.class)).log(error, 0);
    }

    // registers those of the handlers that are also server listeners
    static void registerAll(BukkitLifecycle stage, Object... handlers) {
        // Handlers that are not PluginListener instances are skipped without error, and each
        // listener is registered through its own one-element array.
        for (Object handler : handlers) {
            if (handler instanceof PluginListener) {
                stage.context.registerListeners(new PluginListener[]{(PluginListener) handler});
            }
        }
    }

    public BukkitLifecycle(@NotNull PluginHost host) {
        super(host);
    }
}
