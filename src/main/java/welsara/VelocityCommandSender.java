package welsara;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.MinecraftChannelIdentifier;

import lombok.NonNull;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

import org.jetbrains.annotations.Nullable;

@RequiresMode(mode = 2)
class VelocityCommandSender implements Sender {
    /**
     * Weak, so the wrapper does not keep a gone sender alive. Every use must handle a cleared
     * reference, usually by doing nothing or returning null.
     */
    private final WeakReference senderRef;
    private final UUID uuid;
    private String uuidString;
    @Nullable
    private String ipAddress;
    private final String name;
    private final boolean isPlayer;
    private final VelocityPlugin plugin;

    @Override
    public void dispatchCommand(String command) {
        CommandSource sender = (CommandSource)this.senderRef.get();
        if (sender != null) {
            // The command runs asynchronously and its result is not awaited.
            this.plugin.getProxy().getCommandManager().executeAsync(sender, command);
        }
    }

    @Override
    public String getDisplayName() {
        return this.name;
    }

    @Override
    public Object getHandle() {
        return this.senderRef.get();
    }

    @Override
    @Nullable
    public String getIpAddress() {
        String address = this.ipAddress;
        // Once resolved, the address is cached. A null result is not kept, so the next call tries
        // again.
        if (this.ipAddress == null) {
            CommandSource sender = (CommandSource) this.senderRef.get();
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

    @Override
    @Nullable
    public String getServerName() {
        CommandSource sender = (CommandSource)this.senderRef.get();
        // A console sender has no server.
        if (sender == null || !this.isPlayer()) {
            return null;
        }
        ServerConnection server = ((Player)sender).getCurrentServer().orElse(null);
        return server == null ? null : server.getServerInfo().getName();
    }

    @Override
    public @NonNull UUID getUniqueId() {
        return this.uuid;
    }

    @Override
    public String getUniqueIdString() {
        // Lazily cached. Two threads may both build the string, with the same result.
        String result = this.uuidString;
        if (result == null) {
            result = this.uuid.toString();
            this.uuidString = result;
        }

        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by UUID only. Every console shares NIL_UUID, so all consoles are equal.
        return this == other || other instanceof VelocityCommandSender && ((VelocityCommandSender)other).getUniqueId().equals(this.getUniqueId());
    }

    @Override
    public int hashCode() {
        return this.getUniqueId().hashCode();
    }

    @Override
    public boolean hasPermission(@Nullable String permission) {
        if (permission == null) {
            // A null permission is always granted, even after the sender is gone.
            return true;
        }
        CommandSource sender = (CommandSource)this.senderRef.get();
        return sender != null && sender.hasPermission(permission);
    }

    @Override
    public boolean isConsole() {
        return !this.isPlayer;
    }

    @Override
    public boolean isOnline() {
        if (this.isPlayer) {
            CommandSource sender = (CommandSource)this.senderRef.get();
            if (sender != null) {
                // A player whose handle is still held is online only while the proxy reports them
                // active.
                return ((Player)sender).isActive();
            }
        }

        // A console counts as online while its reference is held; a player whose reference is
        // cleared is offline.
        return this.senderRef.get() != null;
    }

    @Override
    public boolean isPlayer() {
        return this.isPlayer;
    }

    @Override
    public void kick(@NonNull String message) {
        CommandSource sender = (CommandSource)this.senderRef.get();
        if (sender != null && this.isPlayer()) {
            ((Player)sender).disconnect(LegacyComponentSerializer.legacySection().deserialize(message));
        }
    }

    @Override
    public void sendJson(String json) {
        CommandSource sender = (CommandSource)this.senderRef.get();
        if (sender != null) {
            sender.sendMessage(GsonComponentSerializer.gson().deserialize(json));
        }
    }

    @Override
    public void sendMessage(String message) {
        CommandSource sender = (CommandSource)this.senderRef.get();
        if (sender != null) {
            // Messages to players who are no longer active are dropped.
            if (this.isPlayer && !this.isOnline()) {
                return;
            }

            sender.sendMessage(LegacyComponentSerializer.legacySection().deserialize(message));
        }
    }

    @Override
    public void sendPluginMessage(String channel, byte[] message) {
        CommandSource sender = (CommandSource)this.senderRef.get();
        if (sender != null && this.isPlayer()) {
            ((Player)sender).sendPluginMessage(MinecraftChannelIdentifier.from(channel), message);
        }
    }

    private final String resolveIpAddress(CommandSource commandSource) {
        if (commandSource instanceof Player) {
            InetSocketAddress socketAddress = ((Player)commandSource).getRemoteAddress();
            if (socketAddress != null) {
                InetAddress inetAddress = socketAddress.getAddress();
                if (inetAddress != null) {
                    return inetAddress.getHostAddress();
                }
            }
        }
        return null;
    }

    public VelocityCommandSender(VelocityPlugin plugin, CommandSource commandSource, String name) {
        this.plugin = plugin;
        this.senderRef = new WeakReference(commandSource);
        this.isPlayer = commandSource instanceof Player;
        // Non-players get NIL_UUID, so equals and hashCode group all consoles together.
        this.uuid = this.isPlayer ? ((Player)commandSource).getUniqueId() : NIL_UUID;
        this.name = name;
    }
}
