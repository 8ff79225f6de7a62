package welsara;


import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.jetbrains.annotations.NotNull;

@RequiresMode(mode = 0)
final class BukkitBridge {
   private static String[] messages = new String[]{
      StringDecoder.decode("", -1207618773),
      StringDecoder.decode("", 646025978),
      StringDecoder.decode("", -1652673108),
      StringDecoder.decode("", 209236548),
      StringDecoder.decode("", -409656917),
      StringDecoder.decode("", 281849501),
      StringDecoder.decode("", -592530538),
      StringDecoder.decode("", -714692794),
      StringDecoder.decode("", 890637003),
      StringDecoder.decode("", -106137993),
      StringDecoder.decode("", 1026625967),
      StringDecoder.decode("", 1179499951),
      StringDecoder.decode("", -2073434055),
      StringDecoder.decode("", 1803388200),
      StringDecoder.decode("", 329090251),
      StringDecoder.decode("", -1282842386),
      StringDecoder.decode("", -1875408304)
   };
   protected static final String EMPTY_STRING;
   protected static final BukkitBridge INSTANCE;

   public final Plugin asPlugin(@NotNull PluginHost host) {
      if (host == null) {
         throw new NullPointerException(messages[0]);
      }
      return (Plugin)host;
   }

   public final void sendPluginMessage(@NotNull Sender source, @NotNull String message) {
      if (!this.isChannelRegistered(messages[1])) {
         this.registerChannel(messages[2]);
      }

      ServiceLocator.INSTANCE.getPlugin().runSyncLater(new PluginMessageTask(source, message), 8L);

      if (ServerEnvironment.isProxyEnabled() && source.isOnline()) {
         ByteArrayDataOutput out = ByteStreams.newDataOutput();
         out.writeUTF(messages[3]);
         out.writeUTF(source.getName());
         out.writeUTF(ServerEnvironment.formatMessage(message));
         source.sendPluginMessage(messages[4], out.toByteArray());
      }
      ServiceLocator.INSTANCE.getPlugin().getLogger().info(messages[5] + source.getName() + messages[6]);
   }

   public final Future callSync(@NotNull Callable task) {
      if (ServerEnvironment.hasNoPrimaryThread()) return (Future) newFutureTask(task);
      Plugin plugin = asPlugin(ServiceLocator.INSTANCE.getPlugin());
      return plugin.getServer().getScheduler().callSyncMethod(plugin, task);

   }

   public final Object getOfflinePlayer(@NotNull UUID uuid) {
      return asPlugin(ServiceLocator.INSTANCE.getPlugin()).getServer().getOfflinePlayer(uuid);
   }

   public final boolean isOnlineMode() {
      return asPlugin(ServiceLocator.INSTANCE.getPlugin()).getServer().getOnlineMode();
   }

   public final String getPlayerName(@NotNull Object player) {
      if (player == null) {
         throw new NullPointerException(messages[7]);
      }
      String string = ((OfflinePlayer)player).getName();
      Preconditions.checkNotNull(string);
      return string;
   }

   public final Object getPlugin(@NotNull String plugin) {
      return Bukkit.getServer().getPluginManager().getPlugin(plugin);
   }

   public final List getPluginsDependingOn(@NotNull String dependency) {
      Plugin[] plugins = Bukkit.getServer().getPluginManager().getPlugins();
      Collection descriptions = new ArrayList<>(plugins.length);
      for (Plugin plugin : plugins) {
         Preconditions.checkNotNullValue(plugin, messages[9]);
         descriptions.add(plugin.getDescription());
      }
      Collection dependents = new ArrayList<>();
      for (Object element : (Iterable) descriptions) {
         PluginDescriptionFile it = (PluginDescriptionFile)element;
         Preconditions.checkNotNullValue(it, messages[10]);
         if (it.getDepend().contains(dependency) || it.getSoftDepend().contains(dependency)) {
            dependents.add(element);
         }
      }
      Collection names = new ArrayList<>(CollectionUtils.sizeOf((Iterable) dependents, 10));
      for (Object element : (Iterable) dependents) {
         PluginDescriptionFile it = (PluginDescriptionFile)element;
         Preconditions.checkNotNullValue(it, messages[11]);
         names.add(it.getName());
      }
      return (List)names;
   }

   public final boolean isChannelRegistered(@NotNull String channel) {
      return asPlugin(ServiceLocator.INSTANCE.getPlugin()).getServer().getMessenger().isOutgoingChannelRegistered(asPlugin(ServiceLocator.INSTANCE.getPlugin()), channel);
   }

   public final boolean isPrimaryThread() {
      if (ServerEnvironment.hasNoPrimaryThread()) return false;
      return asPlugin(ServiceLocator.INSTANCE.getPlugin()).getServer().isPrimaryThread();
   }

   public final boolean isPluginLoaded(@NotNull String name) {
      return asPlugin(ServiceLocator.INSTANCE.getPlugin()).getServer().getPluginManager().getPlugin(name) != null;
   }

   public final void registerChannel(@NotNull String channel) {
      asPlugin(ServiceLocator.INSTANCE.getPlugin()).getServer().getMessenger().registerOutgoingPluginChannel(asPlugin(ServiceLocator.INSTANCE.getPlugin()), channel);
   }

   public final String getMessage(@NotNull Object event) {
      String string;
      if (event instanceof AsyncPlayerChatEvent) {
         string = ((AsyncPlayerChatEvent)event).getMessage();

      } else if (event instanceof PlayerCommandPreprocessEvent) {
         string = ((PlayerCommandPreprocessEvent)event).getMessage();

      } else {
         throwUnsupported(event);
         throw new KotlinNothingValueException();
      }
      return string;
   }

   public final ResolvedPlayer createPlayerData(@NotNull Object e, boolean doNotUseHosts) {
      if (e instanceof AsyncPlayerPreLoginEvent) {
         String name = ((AsyncPlayerPreLoginEvent)e).getName();
         UUID uniqueId = ((AsyncPlayerPreLoginEvent)e).getUniqueId();
         if (uniqueId == null) {
            throw new NullPointerException(((AsyncPlayerPreLoginEvent)e).getClass().getSimpleName() + messages[12] + name + ')');
         }
         InetAddress address = ((AsyncPlayerPreLoginEvent)e).getAddress();
         String ip;
         if (address == null) {
            if (!doNotUseHosts) {
               ServiceLocator.INSTANCE.getPlugin().getLogger().warning(((AsyncPlayerPreLoginEvent)e).getClass().getSimpleName() + messages[13] + name + ')');

            }
            ip = null;
         } else {
            ip = address.getHostAddress();

         }
         return new ResolvedPlayer(((AsyncPlayerPreLoginEvent)e).getName(), uniqueId.toString(), ip);
      }
      throwUnsupported(e);
      throw new KotlinNothingValueException();
   }

   public final void disallowLogin(@NotNull Object event, @NotNull CharSequence message, @NotNull String prefix, boolean cancel, @NotNull String result) {
      if (event instanceof AsyncPlayerPreLoginEvent) {
         ((AsyncPlayerPreLoginEvent)event).disallow(AsyncPlayerPreLoginEvent.Result.valueOf(result), message.toString());
         return;
      }
      if (event instanceof PlayerLoginEvent) {
         ((PlayerLoginEvent)event).disallow(PlayerLoginEvent.Result.valueOf(result), message.toString());
         return;
      }
      if (event instanceof Cancellable) {
         if (cancel) {
            ((Cancellable)event).setCancelled(true);
         }
         if (event instanceof AsyncPlayerChatEvent) {
            try {
               ((AsyncPlayerChatEvent)event).getRecipients().clear();
            } catch (UnsupportedOperationException ignored) {
               // the recipient set may be unmodifiable
            }
            ((AsyncPlayerChatEvent)event).setMessage(prefix + ((AsyncPlayerChatEvent)event).getMessage());
         } else if (event instanceof PlayerCommandPreprocessEvent) {
            ((PlayerCommandPreprocessEvent)event).setMessage('/' + prefix + ((PlayerCommandPreprocessEvent)event).getMessage());
         }
         return;
      }
      throwUnsupported(event);
      throw new KotlinNothingValueException();
   }

   public static void disallowLoginDefaults(BukkitBridge bridge, Object target, CharSequence text, String prefix, boolean cancelEvent, String result, int mask, Object marker) {
      if ((mask & 2) != 0) {
         text = messages[14];
      }
      if ((mask & 4) != 0) {
         prefix = messages[15];
      }
      if ((mask & 8) != 0) {
         cancelEvent = true;
      }
      if ((mask & 0x10) != 0) {
         result = messages[16];
      }
      bridge.disallowLogin(target, text, prefix, cancelEvent, result);
   }

   private final Void throwUnsupported(Object e) {
      throw sneakyThrow(new UnsupportedTypeException(e.getClass().getName()));
   }

   private final FutureTaskWrapper newFutureTask(Callable task) {
      return new FutureTaskWrapper(task);
   }

   private BukkitBridge() {
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      EMPTY_STRING = "";
      INSTANCE = new BukkitBridge();
   }
}
