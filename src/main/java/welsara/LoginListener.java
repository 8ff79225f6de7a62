package welsara;

import lombok.Getter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Disallows logins while a lockdown is active, unless the player has the required permission.
 */
public final class LoginListener implements PluginListener, Listener {

    /**
     * Storage to the PunishmentHandler reference
     */
    @Getter
    private final PunishmentHandler handler;

    /**
     * Reference to the plugin host
     */
    @Getter
    private final PluginHost plugin;

    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Create event handler for plugin
     *
     * @param plugin provides reference to main plugin class
     */
    public LoginListener(@NotNull PluginHost plugin) {
        this.plugin = plugin;
        this.handler = (PunishmentHandler) this.plugin.getService(PunishmentHandler.class);
    }

    /**
     * Login event handler
     *
     * @param e reference to call event
     */
    @EventHandler(priority = EventPriority.LOW)
    public final void onPlayerLogin(@NotNull PlayerLoginEvent e) {
        LockdownTask lockdown = this.handler.getTask();
        if (e.getResult() == PlayerLoginEvent.Result.ALLOWED && lockdown != null) {
            Sender sender = lockdown.getPlugin().wrapSender(e.getPlayer());
            if (!sender.hasPermission(strings[1])) {
                String message = lockdown.getMessage(lockdown.getConfig().getKickMessage(), false);
                BukkitBridge.disallowLoginDefaults(BukkitBridge.INSTANCE, e, message, null, false, strings[2], 12, null);
            }
        }
    }

    private static void initStrings() {
        strings = new String[]{StringVault.decode("", -897179140),
                StringVault.decode("",
                1030026533), StringVault.decode("", -1028154203)};
    }
}
