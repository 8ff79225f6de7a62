package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the core asks of a proxy host (BungeeCord, Velocity) about its own events and players; BukkitBridge
 * answers the same on Bukkit. The host's start sets {@link #instance} to its bridge.
 */
abstract class HostBridge {
   /**
    * This stays null until the host's start sets it, so any call made before then fails.
    */
   static HostBridge instance;

   // name, UUID and IP of the player a login event is about
   public abstract ResolvedPlayer createPlayerData(@NotNull Object event);

   // the server the event's player is on, or null
   public abstract String getServerName(@NotNull Object event);

   // refuses a login or server connect with the message, or cancels a chat/command event; null: the default text
   public abstract void disallowLogin(@NotNull Object event, @Nullable CharSequence message);

   /**
    * Whether the host runs in online mode.
    */
   public abstract boolean isOnlineMode();

   // the loaded plug-in of that name, or null
   public abstract Object getPlugin(@NotNull String name);

   // the host's own permission settings for a player who may be offline
   public abstract boolean isInGroup(@NotNull String uuid, @NotNull String name, @NotNull String group);

   /**
    * Like isInGroup, but checks one permission node for a player who may be offline.
    */
   public abstract boolean hasPermission(@NotNull String uuid, @NotNull String name, @NotNull String node);
}
