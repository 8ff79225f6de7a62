/*
 * For mode-1 hosts, init registers the secondary-mode and chat listeners, and reload unregisters
 * all of the host's listeners.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@RequiresMode(mode = 1)
final class BungeeLifecycle extends BaseModule {
    @Override
    public void reload() {
        this.context.unregisterAllListeners();
    }

    @Override
    public boolean isEnabled() {
        return this.context.getMode() == 1;
    }

    @Override
    public void init() {
        this.context.registerListeners(new PluginListener[]{new SecondaryModeListener(this.context), new ChatEventListener(this.context)});
    }

    public BungeeLifecycle(@NotNull PluginHost host) {
        super(host);
    }
}
