package welsara;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import lombok.NonNull;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import org.jetbrains.annotations.Nullable;

@RequiresMode(mode = 0)
class BukkitSender implements Sender {
    private final WeakReference senderRef;
    private UUID uuid;
    @Nullable
    private String ipAddress;
    private final String name;
    private final boolean isPlayer;
    private final BukkitPlugin plugin;

    @Override
    public void dispatchCommand(String command) {
        CommandSender sender = (CommandSender)this.senderRef.get();
        if (sender != null) {
            this.plugin.getServer().dispatchCommand(sender, command);
        }
    }

    @Override
    public String getDisplayName() {
        CommandSender sender = (CommandSender)this.senderRef.get();
        // Falls back to the stored name once the sender is gone. Only players have a display name
        // of their own; other senders show their name.
        return sender == null ? this.name : (this.isPlayer() ? ((Player)sender).getDisplayName() : this.getName());
    }

    @Override
    public Object getHandle() {
        return this.senderRef.get();
    }

    /**
     * Resolved on first use and cached. The result is null for non-players, for a player without
     * an address, or once the sender is gone. A null result is not cached, so the next call tries
     * again.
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

    // a Bukkit server does not know the name the network gives it
    @Override
    @Nullable
    public String getServerName() {
        return null;
    }

    /**
     * Starts as NIL_UUID and is replaced by the player's id the first time it can be read. Console
     * senders keep NIL_UUID, so equals treats any two of them as equal.
     */
    @Override
    public @NonNull UUID getUniqueId() {
        UUID current = this.uuid;
        if (current.equals(NIL_UUID) && this.isPlayer) {
            CommandSender sender = (CommandSender)this.senderRef.get();
            if (sender != null) {
                UUID uniqueId = ((Player)sender).getUniqueId();
                if (uniqueId != null) {
                    this.uuid = uniqueId;
                    return uniqueId;
                }
            }
        }

        return current;
    }

    @Override
    public String getUniqueIdString() {
        return this.getUniqueId().toString();
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash both use the lazily resolved id, not the wrapped sender.
        return this == other || other instanceof BukkitSender && ((BukkitSender)other).getUniqueId().equals(this.getUniqueId());
    }

    @Override
    public int hashCode() {
        return this.getUniqueId().hashCode();
    }

    @Override
    public boolean hasPermission(@Nullable String permission) {
        // A null permission means none is required, even if the sender is gone.
        if (permission == null) {
            return true;
        }
        CommandSender sender = (CommandSender)this.senderRef.get();
        return sender != null && sender.hasPermission(permission);
    }

    @Override
    public boolean isConsole() {
        return !this.isPlayer;
    }

    @Override
    public boolean isOnline() {
        // For a live player this uses the server's online flag. Otherwise it only reports whether
        // the sender is still referenced.
        if (this.isPlayer) {
            CommandSender sender = (CommandSender)this.senderRef.get();
            if (sender != null) {
                return ((Player)sender).isOnline();
            }
        }

        return this.senderRef.get() != null;
    }

    @Override
    public boolean isPlayer() {
        return this.isPlayer;
    }

    @Override
    public void kick(@NonNull String message) {
        CommandSender sender = (CommandSender)this.senderRef.get();
        if (sender != null && this.isPlayer()) {
            ((Player)sender).kickPlayer(message);
        }
    }

    @Override
    public void sendJson(String json) {
        CommandSender sender = (CommandSender)this.senderRef.get();
        if (sender != null) {
            // The JSON components are flattened to legacy colour-coded text before sending.
            sender.sendMessage(BaseComponent.toLegacyText(ComponentSerializer.parse(json)));
        }
    }

    @Override
    public void sendMessage(String message) {
        CommandSender sender = (CommandSender)this.senderRef.get();
        if (sender != null) {
            // Messages to a player who has gone offline are dropped silently.
            if (this.isPlayer && !this.isOnline()) {
                return;
            }

            sender.sendMessage(message);
        }
    }

    @Override
    public void sendPluginMessage(String channel, byte[] message) {
        CommandSender sender = (CommandSender)this.senderRef.get();
        if (sender != null && this.isPlayer()) {
            ((Player)sender).sendPluginMessage(this.plugin, channel, message);
        }
    }

    private final String resolveIpAddress(CommandSender commandSender) {
        if (commandSender instanceof Player) {
            InetSocketAddress socketAddress = ((Player)commandSender).getAddress();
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
     * The name and kind are read here once, so they stay available after the sender is collected.
     */
    public BukkitSender(BukkitPlugin plugin, CommandSender commandSender) {
        this.plugin = plugin;
        this.uuid = NIL_UUID;
        this.senderRef = new WeakReference(commandSender);
        this.isPlayer = commandSender instanceof Player;
        this.name = commandSender.getName();
    }
}
