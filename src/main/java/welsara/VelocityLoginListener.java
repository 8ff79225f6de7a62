package welsara;

import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.LoginEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Hands each login the proxy still allows to the core's ban check, off the event thread; a refusal denies the login.
 */
final class VelocityLoginListener implements PluginListener {
    private final PunishmentHandler handler;

    @Subscribe
    public final EventTask onLogin(@NotNull LoginEvent event) {
        // A login another plug-in has already denied is left as it is, with no task to run.
        if (!event.getResult().isAllowed()) {
            return null;
        }
        // The ban check may reach the database, so it runs as an async task the login waits on.
        return EventTask.async(() -> this.handler.getDispatcher().handleEvent(event));
    }

    public VelocityLoginListener(@NotNull PluginHost plugin) {
        this.handler = (PunishmentHandler) plugin.getService(PunishmentHandler.class);
    }
}
