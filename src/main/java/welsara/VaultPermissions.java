/*
 * Answers permission, group, and chat prefix or suffix questions for players through the Vault
 * Permission and Chat services. hasPermission takes its provider as an argument. The other lookups
 * fetch the Permission from the PunishmentHandler service's core object and the Chat from its
 * adapter, returning fixed strings or false when either is absent. The single instance is built
 * after the string table is filled, because every method indexes that table.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RequiresMode(mode = 0)
final class VaultPermissions {
   protected static final VaultPermissions INSTANCE;
   private static String[] strings;

   static {
      initStrings();
      INSTANCE = new VaultPermissions();
   }

   /**
    * Returns false without asking Vault when the node contains '#', the provider is not a Vault
    * Permission, or the UUID yields no OfflinePlayer. Otherwise the check passes on an
    * exempt-group match or on either of two permission nodes.
    */
   public final boolean hasPermission(@NotNull BukkitPlugin plugin, @NotNull String node, @NotNull UUID id, @NotNull String name, @Nullable Object provider, @NotNull DebugLogger logger) {
      if (StringsKt.contains((CharSequence) node, '#', false)) {
         return false;
      }
      Permission perms = provider instanceof Permission ? (Permission) provider : null;
      if (perms == null) {
         return false;
      }
      Object offline = BukkitBridge.INSTANCE.getOfflinePlayer(id);
      OfflinePlayer player = offline instanceof OfflinePlayer ? (OfflinePlayer) offline : null;
      if (player == null) {
         return false;
      }
      try {
         String configuredWorld = logger.getConfig().getPermissionWorld();
         // A configured world equal to the fixed first string becomes null, so the check is not
         // tied to one world.
         String world = Intrinsics.areEqual(configuredWorld, strings[0]) ? null : configuredWorld;
         String[] exemptGroups = logger.getConfig().getExemptGroups();
         // Membership in any configured group grants the check outright
         if (exemptGroups.length != 0 && perms.hasGroupSupport()) {
            String[] playerGroups = perms.getPlayerGroups(world, player);
            for (String group : exemptGroups) {
               for (String playerGroup : playerGroups) {
                  // Group names are compared ignoring case.
                  if (StringsKt.equals(group, playerGroup, true)) {
                     return true;
                  }
               }
            }
         }
         if (!perms.playerHas(world, player, strings[1])) {
            // The fallback node is a fixed prefix followed by the lower-cased player name.
            if (!perms.playerHas(world, player, strings[2] + name.toLowerCase(Locale.ENGLISH))) {
               return false;
            }
         }
         return true;
      } catch (Exception e) {
         DebugLogger.log$default(logger, e, 0, 2, null);
         return false;
      } catch (NoSuchMethodError e) {
         logger.logError(1, e);
         plugin.getLogger().warning(strings[4]);
         logger.getVaultHook().setDisabled(true);
         return false;
      }
   }

   /**
    * Returns false when no Permission provider is present. With a provider, a null player throws
    * NullPointerException with a fixed message.
    */
   public final boolean hasWorldPermission(@Nullable Object player, @NotNull String node, @Nullable String world) {
      Object core = ((PunishmentHandler) ServiceLocator.INSTANCE.getPlugin().getService(PunishmentHandler.class)).getCore();
      Permission perms = core instanceof Permission ? (Permission) core : null;
      if (perms != null) {
         if (player == null) {
            throw new NullPointerException(strings[5]);
         }
         return perms.playerHas(world, (OfflinePlayer) player, node);
      }
      return false;
   }

   /**
    * Reports the provider's name, or a fixed string when no Permission provider is present.
    */
   public final String getPermissionName() {
      Object core = ((PunishmentHandler) ServiceLocator.INSTANCE.getPlugin().getService(PunishmentHandler.class)).getCore();
      Permission perms = core instanceof Permission ? (Permission) core : null;
      if (perms != null) {
         return perms.getName();
      }
      return strings[6];
   }

   /**
    * Each failure path returns its own fixed string: null player, no Permission provider, no Chat,
    * or a UUID without an OfflinePlayer. A UUID is resolved with a null world. A Player with no
    * own prefix falls back to the prefix of their primary group in their current world.
    */
   public final String getPrefix(@Nullable Object player) {
      if (player == null) {
         return strings[7];
      }
      PunishmentHandler handler = (PunishmentHandler) ServiceLocator.INSTANCE.getPlugin().getService(PunishmentHandler.class);
      Object core = handler.getCore();
      Permission perms = core instanceof Permission ? (Permission) core : null;
      if (perms != null) {
         Object adapter = handler.getAdapter();
         Chat chat = adapter instanceof Chat ? (Chat) adapter : null;
         if (chat != null) {
            if (player instanceof UUID) {
               Object offline = BukkitBridge.INSTANCE.getOfflinePlayer((UUID) player);
               OfflinePlayer offlinePlayer = offline instanceof OfflinePlayer ? (OfflinePlayer) offline : null;
               if (offlinePlayer != null) {
                  String prefix = chat.getPlayerPrefix(null, offlinePlayer);
                  if (prefix == null) {
                     prefix = strings[11];
                  }
                  return prefix;
               }
               return strings[10];
            }
            // Anything that is neither a UUID nor a Player fails the cast here with
            // ClassCastException.
            String prefix = chat.getPlayerPrefix((Player) player);
            if (prefix == null) {
               prefix = chat.getGroupPrefix(((Player) player).getWorld().getName(), perms.getPrimaryGroup((Player) player));
            }
            return prefix;
         }
         return strings[9];
      }
      return strings[8];
   }

   /**
    * Same path as getPrefix, but it reads suffixes and uses its own set of fallback strings.
    */
   public final String getSuffix(@Nullable Object player) {
      if (player == null) {
         return strings[12];
      }
      PunishmentHandler handler = (PunishmentHandler) ServiceLocator.INSTANCE.getPlugin().getService(PunishmentHandler.class);
      Object core = handler.getCore();
      Permission perms = core instanceof Permission ? (Permission) core : null;
      if (perms != null) {
         Object adapter = handler.getAdapter();
         Chat chat = adapter instanceof Chat ? (Chat) adapter : null;
         if (chat != null) {
            if (player instanceof UUID) {
               Object offline = BukkitBridge.INSTANCE.getOfflinePlayer((UUID) player);
               OfflinePlayer offlinePlayer = offline instanceof OfflinePlayer ? (OfflinePlayer) offline : null;
               if (offlinePlayer != null) {
                  String suffix = chat.getPlayerSuffix(null, offlinePlayer);
                  if (suffix == null) {
                     suffix = strings[16];
                  }
                  return suffix;
               }
               return strings[15];
            }
            String suffix = chat.getPlayerSuffix((Player) player);
            if (suffix == null) {
               suffix = chat.getGroupSuffix(((Player) player).getWorld().getName(), perms.getPrimaryGroup((Player) player));
            }
            return suffix;
         }
         return strings[14];
      }
      return strings[13];
   }

   /**
    * Looks up the Bukkit service registration for the named class. It returns null when the class
    * cannot be loaded or nothing is registered for it.
    */
   public final Object getServiceProvider(@NotNull String classServiceName) {
      try {
         RegisteredServiceProvider registration = BukkitBridge.INSTANCE.asPlugin(ServiceLocator.INSTANCE.getPlugin()).getServer().getServicesManager()
            .getRegistration(Class.forName(classServiceName));
         if (registration != null) {
            return registration.getProvider();
         }
      } catch (NoClassDefFoundError | ClassNotFoundException e) {
      }
      return null;
   }

   private VaultPermissions() {}

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 622007311),
            StringDecoder.decode("",
            891492625),
            StringDecoder.decode("",
            -1606145839), StringDecoder.decode("", 2033823135),
            StringDecoder.decode("",
            2013208912), StringDecoder.decode("", -1237565137), StringDecoder.decode("", -1961252263), StringDecoder.decode("", 1441091295),
            StringDecoder.decode("", -1952733778), StringDecoder.decode("", -1407499169), StringDecoder.decode("", 293982615), StringDecoder.decode("", -1994529719),
            StringDecoder.decode("", 982189776), StringDecoder.decode("", 1202234199), StringDecoder.decode("", -1750954176), StringDecoder.decode("", 714007525),
            StringDecoder.decode("", 1665674792)};
   }
}
