package welsara;

import org.jetbrains.annotations.NotNull;

@RequiresMode(mode = 0)
final class EnableStage extends BaseModule {
    @Override
    public void reload() {
        this.context.stop();
    }

    @Override
    public boolean isEnabled() {
        return this.context.getMode() == 0;
    }

    @Override
    public void init() {
        DebugLogger debugLogger = (DebugLogger) this.context.getService(DebugLogger.class);
        debugLogger.load();
        DebugOptions options = debugLogger.getOptions();
        this.context.registerListeners(new ProxyListener[]{new CoreListener(this.context)});
        if (options.isJoinListenerEnabled()) {
            this.context.registerListeners(new ProxyListener[]{new PlayerJoinListener(this.context)});
        }
        this.context.runTask(new StartupTask(this, debugLogger));
    }

    public EnableStage(@NotNull PluginHost host) {
        super(host);
    }
}
