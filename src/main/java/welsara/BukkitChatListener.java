/*
 * Checks Bukkit chat messages and commands against cached punishment records and passes matches to
 * the message handler to be blocked. Both handlers wrap the player as a Sender and ask DebugLogger
 * for a lookup address. They then query UserDataModule's cache with the player's id, that address
 * and the server name from DatabaseManager, and a non-null record goes to dispatch. A command is
 * blocked only when its processed text starts with a configured prefix or is one of the configured
 * exact commands. All services are fetched once in the constructor from the PluginHost.
 */
package welsara;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.Iterator;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.jetbrains.annotations.NotNull;

public final class BukkitChatListener implements PluginListener, Listener {
   private final DebugLogger settings;
   private final PunishmentHandler punishmentHandler;
   private final UserDataModule service;
   private final DatabaseManager database;
   private final PluginHost context;
   private static String[] strings;

   static {
      initStrings();
   }

   public final DebugLogger getLogger() {
      return this.settings;
   }

   public final PunishmentHandler getPunishmentHandler() {
      return this.punishmentHandler;
   }

   public final UserDataModule getService() {
      return this.service;
   }

   public final DatabaseManager getDatabase() {
      return this.database;
   }

   /**
    * LOWEST priority makes this run before other chat listeners, and events that are already
    * cancelled are skipped.
    */
   @EventHandler(
      priority = EventPriority.LOWEST,
      ignoreCancelled = true
   )
   public final void onAsyncChat(@NotNull AsyncPlayerChatEvent event) {
      try {
         Sender sender = this.context.wrapSender(event.getPlayer());
         DebugLogger logger = this.settings;
         Preconditions.checkNotNullValue(sender, strings[0]);
         String message = logger.getMuteLookupAddress(sender, event);
         // A null record means no punishment applies, so the message passes untouched.
         PunishmentRecord match = this.service.getCachedPlayer(sender.getUniqueId(), message, this.database.getServerName());
         if (match != null) {
            this.dispatch(event, sender, match);
         }
      } catch (NullPointerException e) {
         // only logged while the plugin is disabled or isStarting() holds
         boolean ignorable = !this.context.isEnabled() || this.context.isStarting();
         if (!ignorable) {
            throw e;
         }

         DebugLogger.logError(this.settings, e, 0, 2, null);
      }
   }

   /**
    * LOW priority runs after LOWEST listeners and before normal ones, and commands that are
    * already cancelled are skipped.
    */
   @EventHandler(
      priority = EventPriority.LOW,
      ignoreCancelled = true
   )
   public final void onCommandPreprocess(@NotNull PlayerCommandPreprocessEvent event) {
      Sender cs = this.context.wrapSender(event.getPlayer());
      DebugLogger logger = this.settings;
      Preconditions.checkNotNullValue(cs, strings[1]);
      String plain = logger.getMuteLookupAddress(cs, event);
      PunishmentRecord match = this.service.getCachedPlayer(cs.getUniqueId(), plain, this.database.getServerName());
      if (match != null) {
         // The label is the first space-separated token of the raw message, e.g. "/ns:cmd arg"
         // gives "/ns:cmd". It is only used to test for a namespace colon.
         String label = (String)StringsKt.split((CharSequence)event.getMessage(), new char[]{' '}, false, 0).get(0);
         PluginConfig cfg = this.settings.getConfig();
         String message = event.getMessage();
         if (TextNormalizer.needsNormalizing(message)) {
            message = TextNormalizer.normalize(message);
         }

         // Stripping applies to the whole normalized message only when the raw label has a colon
         // and the config enables it. The pattern and the replacement both come from the string
         // table.
         if (StringsKt.contains((CharSequence)label, ':', false) && cfg.isStripNamespaces()) {
            CharSequence sequence = (CharSequence)message;
            Regex pattern = new Regex(strings[2]);
            String replacement = strings[3];
            message = pattern.replace(sequence, replacement);
         }

         // The prefix test ignores case and stops at the first prefix that fits, e.g. "/msg"
         // matches "/MSG bob hi". An empty collection gives no match without iterating.
         Iterable prefixes = (Iterable)cfg.getCommandPrefixes();
         boolean matches;
         search: {
            if (!(prefixes instanceof Collection) || !((Collection)prefixes).isEmpty()) {
               Iterator iterator = prefixes.iterator();

               String prefix;
               do {
                  if (!iterator.hasNext()) {
                     matches = false;
                     break search;
                  }

                  prefix = (String)iterator.next();
               } while(!StringsKt.startsWith(message, prefix, true));

               matches = true;
            } else {
               matches = false;
            }
         }

         // Exact commands are looked up with contains on the whole processed message, so they are
         // not prefix tests.
         if (matches || cfg.getExactCommands().contains(message)) {
            this.dispatch(event, cs, match);
         }
      }

   }

   /**
    * Gets the message text for the event from BukkitBridge and hands the event, sender, text and
    * matching record to handleBlocked.
    */
   private final void dispatch(Object event, Sender cs, PunishmentRecord command) {
      this.service.getMessageHandler().handleBlocked(event, cs, BukkitBridge.INSTANCE.getMessage(event), command);
   }

   public final PluginHost getContext() {
      return this.context;
   }

   /**
    * Services are resolved only here, so the host must already provide all four when this listener
    * is built.
    */
   public BukkitChatListener(@NotNull PluginHost context) {
      this.context = context;
      this.settings = (DebugLogger)this.context.getService(DebugLogger.class);
      this.punishmentHandler = (PunishmentHandler)this.context.getService(PunishmentHandler.class);
      this.service = (UserDataModule)this.context.getService(UserDataModule.class);
      this.database = (DatabaseManager)this.context.getService(DatabaseManager.class);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1487327340), StringDecoder.decode("", -1283722857), StringDecoder.decode("", -1598234962), StringDecoder.decode("", -601771520)};
   }
}
