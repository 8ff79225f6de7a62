/*
 * Adapts a BungeeCord command sender to the plugin's Sender interface. The sender is held only
 * through a weak reference, so each call needing the live object checks it first and then falls
 * back to stored values or does nothing. Name and player flag are fixed at construction, while the
 * UUID, its string form and the IP address are filled in lazily and cached once a lookup succeeds.
 * Equality and hash codes follow the UUID, which stays NIL_UUID for console senders, so all
 * console wrappers compare equal.
 */
package welsara;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import lombok.NonNull;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.Nullable;

@RequiresMode(mode = 1)
class BungeeSender implements Sender {
    /**
     * Weak so this wrapper does not keep a departed player's object alive; get() returns null once
     * it is collected.
     */
    private final WeakReference senderRef;
    /**
     * Starts as NIL_UUID and is replaced once a player's real id is read.
     */
    private UUID uuid;
    private String uuidString;
    /**
     * Stays null for non-players and until a lookup succeeds.
     */
    @Nullable
    private String ipAddress;
    /**
     * Captured at construction so it remains available after the sender is collected.
     */
    private final String name;
    private final boolean isPlayer;
    private final BungeePlugin plugin;
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Runs the command as this sender through the proxy's plugin manager; skipped silently if the
     * sender is gone.
     */
    @Override
    public void dispatchCommand(String command) {
        CommandSender sender = (CommandSender)this.senderRef.get();
        if (sender != null) {
            this.plugin.getProxy().getPluginManager().dispatchCommand(sender, command);
        }
    }

    /**
     * Players show their proxy display name; console and collected senders fall back to the stored
     * name.
     */
    @Override
    public String getDisplayName() {
        CommandSender sender = (CommandSender)this.senderRef.get();
        return sender == null ? this.name : (this.isPlayer() ? ((ProxiedPlayer)sender).getDisplayName() : this.getName());
    }

    @Override
    public Object getHandle() {
        return this.senderRef.get();
    }

    /**
     * A null result is never cached, so the lookup repeats on each call until it yields an
     * address.
     */
    @Override
    @Nullable
    public String getIpAddress() {
        String address = this.ipAddress;
        if (this.ipAddress == null) {
            CommandSender sender = (CommandSender) this.senderRef.get();
            if (sender != null) {
                String resolved = this.resolveIpAddress(sender);
                this.ipAddress = resolved;
                address = resolved;
            }
        }

        return address;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Null for console senders, collected senders and players not yet on a backend server.
     */
    @Override
    @Nullable
    public String getServerName() {
        CommandSender sender = (CommandSender)this.senderRef.get();
        String serverName;
        if (sender == null) {
            serverName = null;
        } else if (this.isPlayer()) {
            Server server = ((ProxiedPlayer)sender).getServer();
            serverName = server == null ? null : server.getInfo().getName();
        } else {
            serverName = null;
        }

        return serverName;
    }

    /**
     * Only players upgrade the stored NIL_UUID; a null id from the proxy leaves it in place so a
     * later call tries again.
     */
    @Override
    public @NonNull UUID getUniqueId() {
        UUID current = this.uuid;
        if (current.equals(NIL_UUID) && this.isPlayer) {
            CommandSender sender = (CommandSender)this.senderRef.get();
            if (sender != null) {
                UUID uniqueId = ((ProxiedPlayer)sender).getUniqueId();
                if (uniqueId != null) {
                    this.uuid = uniqueId;
                    return uniqueId;
                }
            }
        }

        return current;
    }

    /**
     * Recomputed while the cached text is null or equal to one fixed stored value; any other
     * cached text is returned as-is.
     */
    @Override
    public String getUniqueIdString() {
        String result = this.uuidString;
        if (this.uuidString == null || this.uuidString.equals(strings[0])) {
            result = this.getUniqueId().toString();
            this.uuidString = result;
        }

        return result;
    }

    /**
     * Both results follow the current UUID, which can move from NIL_UUID to the real id after the
     * first successful lookup.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof BungeeSender && ((BungeeSender)other).getUniqueId().equals(this.getUniqueId());
    }

    @Override
    public int hashCode() {
        return this.getUniqueId().hashCode();
    }

    /**
     * A null permission is always granted; a collected sender holds none.
     */
    @Override
    public boolean hasPermission(@Nullable String permission) {
        if (permission == null) {
            return true;
        } else {
            CommandSender sender = (CommandSender)this.senderRef.get();
            if (sender != null) {
                if (sender.hasPermission(permission)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public boolean isConsole() {
        return !this.isPlayer;
    }

    /**
     * Players count as online only while connected; a console sender counts while its object is
     * still reachable.
     */
    @Override
    public boolean isOnline() {
        if (this.isPlayer) {
            CommandSender sender = (CommandSender)this.senderRef.get();
            if (sender != null) {
                return ((ProxiedPlayer)sender).isConnected();
            }
        }

        return this.senderRef.get() != null;
    }

    @Override
    public boolean isPlayer() {
        return this.isPlayer;
    }

    /**
     * Only players are disconnected; the message is parsed as legacy colour-coded text.
     */
    @Override
    public void kick(@NonNull String message) {
        CommandSender sender = (CommandSender)this.senderRef.get();
        if (sender != null) {
            if (this.isPlayer()) {
                ((ProxiedPlayer)sender).disconnect(TextComponent.fromLegacyText(message));
            }

        }
    }

    /**
     * The json must be a serialized chat component, parsed before sending.
     */
    @Override
    public void sendJson(String json) {
        CommandSender sender = (CommandSender)this.senderRef.get();
        if (sender != null) {
            sender.sendMessage(ComponentSerializer.parse(json));
        }

    }

    /**
     * Disconnected players are skipped rather than messaged.
     */
    @Override
    public void sendMessage(String message) {
        CommandSender sender = (CommandSender)this.senderRef.get();
        if (sender != null) {
            if (this.isPlayer && !this.isOnline()) {
                return;
            }

            sender.sendMessage(TextComponent.fromLegacyText(message));
        }

    }

    /**
     * Sent only to players, on the given channel.
     */
    @Override
    public void sendPluginMessage(String channel, byte[] message) {
        CommandSender sender = (CommandSender)this.senderRef.get();
        if (sender != null) {
            if (this.isPlayer()) {
                ((ProxiedPlayer)sender).sendData(channel, message);
            }

        }
    }

    private final String resolveIpAddress(CommandSender commandSender) {
        if (commandSender instanceof ProxiedPlayer) {
            InetSocketAddress socketAddress = ((ProxiedPlayer)commandSender).getAddress();
            if (socketAddress != null) {
                InetAddress inetAddress = socketAddress.getAddress();
                if (inetAddress != null) {
                    return inetAddress.getHostAddress();
                }
            }
        }
        return null;
    }

    /**
     * The sender must be non-null because its name is read here, and its type at this moment fixes
     * the player flag for life.
     */
    public BungeeSender(BungeePlugin plugin, CommandSender commandSender) {
        super();
        this.plugin = plugin;
        this.uuid = NIL_UUID;
        this.senderRef = new WeakReference(commandSender);
        this.isPlayer = commandSender instanceof ProxiedPlayer;
        this.name = commandSender.getName();
    }

    /**
     * The lazy UUID string check depends on the first entry.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1487018475), StringDecoder.decode("", 1575160604)};
    }
}
