package welsara;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;

/**
 * What the Bukkit server the plug-in runs on offers.
 */
final class ServerEnvironment {
    private static Boolean noPrimaryThread;

    private ServerEnvironment() {
    }

    // old servers have no Server.isPrimaryThread
    static boolean hasNoPrimaryThread() {
        // The answer is cached after the first probe. Threads that race only repeat the probe, and
        // the probe gives the same result each time.
        Boolean known = noPrimaryThread;
        if (known == null) {
            try {
                // Only whether the method exists matters; its result is discarded.
                Bukkit.getServer().isPrimaryThread();
                known = false;
            } catch (NoSuchMethodError e) {
                known = true;
            }
            noPrimaryThread = known;
        }
        return known;
    }

    // a server behind a proxy leaves the login checks to it: it runs in offline mode
    static boolean isProxyEnabled() {
        return !Bukkit.getServer().getOnlineMode();
    }

    // the proxy takes a kick reason as legacy text, the plug-in's messages are JSON
    static String formatMessage(String message) {
        return BaseComponent.toLegacyText(ComponentSerializer.parse(message));
    }
}
