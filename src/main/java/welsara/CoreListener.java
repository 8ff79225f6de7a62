package welsara;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Checks each login against the punishments before the player is let in.
 */
final class CoreListener implements PluginListener, Listener {
    private final LoginBanCheck dispatcher;

    /**
     * LOW priority runs before NORMAL and later listeners, so those see this check's outcome.
     */
    @EventHandler(priority = EventPriority.LOW)
    public final void onPreLogin(@NotNull AsyncPlayerPreLoginEvent event) {
        // Logins another listener has already refused are not checked again.
        if (event.getLoginResult() == AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            this.dispatcher.handleEvent(event);
        }
    }

    CoreListener(@NotNull PluginHost plugin) {
        this.dispatcher = new LoginBanCheck(plugin);
    }
}
