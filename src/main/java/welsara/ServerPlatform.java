package welsara;

import net.md_5.bungee.chat.ComponentSerializer;

/**
 * What the server the plugin runs on provides.
 */
final class ServerPlatform {

    private ServerPlatform() {
    }

    /**
     * @return whether BungeeCord's chat API is there (BungeeCord, and Spigot servers)
     */
    static boolean hasBungeeChat() {
        try {
            // Resolving the class literal loads the class, so a missing chat API raises
            // NoClassDefFoundError here.
            return ComponentSerializer.class != null;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }
}
