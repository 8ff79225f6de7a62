package welsara;

import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

import org.jetbrains.annotations.NotNull;

/**
 * BungeeCord: hands each login the proxy still allows to the core's ban check, off the event thread; the login
 * waits for the check, and a refusal cancels it.
 */
public final class SecondaryModeListener implements PluginListener, Listener {
    private final PluginHost plugin;
    private final PunishmentHandler handler;

    /**
     * LOW runs before the normal handlers.
     */
    @EventHandler(priority = EventPriority.LOW)
    public final void onLogin(@NotNull LoginEvent event) {
        // A login another plugin already refused gets no check and registers no intent.
        if (event.isCancelled()) {
            return;
        }

        // The host must be the BungeeCord plugin itself for the intent calls.
        Plugin owner = (Plugin) this.plugin;
        // Registered before the async check starts, so the proxy holds the login until the intent
        // completes.
        event.registerIntent(owner);
        this.plugin.runAsync(() -> {
            try {
                this.handler.getDispatcher().handleEvent(event);
            } finally {
                // In finally so the login is always released, even when the check throws.
                event.completeIntent(owner);
            }
        });
    }

    SecondaryModeListener(@NotNull PluginHost plugin) {
        this.plugin = plugin;
        this.handler = (PunishmentHandler) plugin.getService(PunishmentHandler.class);
    }
}
