package welsara;

import lombok.Getter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Disallows logins while a session is active, unless the player has the required permission.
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
        LockdownTask session = this.handler.getTask();
        if (e.getResult() == PlayerLoginEvent.Result.ALLOWED && session != null) {
            CommandSender2 sender = session.getPlugin().unwrapValue(e.getPlayer());
            if (!sender.hasPermission(strings[1])) {
                String time = session.getMessage(session.getConfig().getKickMessage(), false);
                BukkitBridge.disallowLoginDefaults(BukkitBridge.INSTANCE, e, (CharSequence) time, null, false, strings[2], 12, null);
            }
        }
    }

    private static void initStrings() {
        strings = new String[]{StringVault.decode("", -897179140),
                StringVault.decode("",
                1030026533), StringVault.decode("", -1028154203)};
    }
}
