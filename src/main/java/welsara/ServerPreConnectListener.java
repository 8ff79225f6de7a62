/*
 * Applies an active lockdown from PunishmentHandler to Velocity server connections before they are
 * made, for players who lack the permission in strings[1]. A wildcard target, or one that names
 * the default server, sends any request to denyWithDefaults. A request for the target itself is
 * refused for players who already have a current server. A player with no current server is
 * instead redirected to the first server in the proxy's connection order whose name differs from
 * the target.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.velocitypowered.api.event.PostOrder;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class ServerPreConnectListener implements PluginListener {
   private final PluginHost plugin;
   private final PunishmentHandler manager;
   private static String[] strings;

   static {
      initStrings();
   }

   @Subscribe(
      order = PostOrder.FIRST
   )
   public final void onServerPreConnect(@NotNull ServerPreConnectEvent event) {
      // A connection whose result is already denied is left as it is.
      if (!event.getResult().isAllowed()) {
         return;
      }

      Sender player = this.plugin.wrapSender(event.getPlayer());
      LockdownTask lockdown = this.manager.getTask();
      // A null task means no lockdown is active, so the connection passes unchanged.
      if (lockdown != null) {
         Preconditions.checkNotNullValue(player, strings[0]);
         if (!player.hasPermission(strings[1])) {
            String serverName = ((RegisteredServer)event.getResult().getServer().get()).getServerInfo().getName();
            boolean denyHere;
            // Names are compared ignoring case: with target "lobby" and default server "Lobby", a
            // request for "survival" also goes to denyWithDefaults.
            if (!ArgumentResolver.instance.isWildcard(lockdown.getTarget())) {
               String defaultServer = lockdown.getConfig().getDefaultServer();
               if (!StringsKt.equals(lockdown.getTarget(), defaultServer, true)) {
                  denyHere = false;
               } else {
                  denyHere = true;
               }
            } else {
               denyHere = true;
            }

            if (denyHere) {
               LockdownTask.denyWithDefaults(lockdown, event, lockdown.formatMessage(serverName, true), false, 4, null);
            }

            Preconditions.checkNotNullValue(serverName, strings[2]);
            if (StringsKt.equals(lockdown.getTarget(), serverName, true)) {
               String message = lockdown.formatMessage(serverName, false);
               // A player with no current server name has nowhere to stay, so a fallback server is
               // sought for them.
               if (player.getServerName() == null) {
                  PluginHost host = lockdown.getPlugin();
                  if (host == null) {
                     throw new NullPointerException(strings[3]);
                  }

                  // The cast requires the host to be the Velocity implementation, whose
                  // attempt-connection order supplies the candidate servers.
                  Iterable attemptConnectOrder = (Iterable)((VelocityPlugin)host).getProxy().getConfiguration().getAttemptConnectionOrder();
                  Iterator iterator = attemptConnectOrder.iterator();

                  // first server in the connection order that the lockdown does not cover
                  Object redirectCandidate;
                  while(true) {
                     if (!iterator.hasNext()) {
                        redirectCandidate = null;
                        break;
                     }

                     Object element = iterator.next();
                     String candidateName = (String)element;
                     Preconditions.checkNotNullValue(candidateName, strings[4]);
                     // With order [lobby, survival] and target "lobby", the loop stops at
                     // "survival".
                     if (!StringsKt.equals(lockdown.getTarget(), candidateName, true)) {
                        redirectCandidate = element;
                        break;
                     }
                  }

                  String redirectServer = (String)redirectCandidate;
                  // Every listed server matches the target, so the connection is refused with the
                  // message.
                  if (redirectServer == null) {
                     LockdownTask.denyWithDefaults(lockdown, event, message, false, 4, null);
                     return;
                  }

                  // Kotlin's first throws NoSuchElementException if matchServer finds nothing for
                  // the candidate name.
                  event.setResult(ServerPreConnectEvent.ServerResult.allowed((RegisteredServer)CollectionsKt.first((Iterable)((VelocityPlugin)lockdown.getPlugin()).getProxy().matchServer(redirectServer))));
                  AbstractTask.messageSink.sendMessage(player, (CharSequence)message);
                  return;
               }

               // The denial carries no message, so the player is sent the message separately.
               LockdownTask.denyWithDefaults(lockdown, event, null, false, 2, null);
               AbstractTask.messageSink.sendMessage(player, (CharSequence)message);
            }
         }
      }

   }

   public final PluginHost getPlugin() {
      return this.plugin;
   }

   /**
    * The PunishmentHandler service is looked up only here, so it must be registered with the host
    * before this listener is built.
    */
   public ServerPreConnectListener(@NotNull PluginHost plugin) {
      super();
      this.plugin = plugin;
      this.manager = (PunishmentHandler)this.plugin.getService(PunishmentHandler.class);
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", 2095176813), StringCipher.decode("", -1391050331), StringCipher.decode("", -377622507), StringCipher.decode("", 782557073), StringCipher.decode("", -1554434367)};
   }
}
