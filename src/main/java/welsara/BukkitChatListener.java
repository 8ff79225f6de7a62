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
   private final PunishmentHandler database2;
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

   public final PunishmentHandler getConfig() {
      return this.database2;
   }

   public final UserDataModule getService() {
      return this.service;
   }

   public final DatabaseManager getDatabase() {
      return this.database;
   }

   @EventHandler(
      priority = EventPriority.LOWEST,
      ignoreCancelled = true
   )
   public final void onAsyncChat(@NotNull AsyncPlayerChatEvent event) {
      try {
         CommandSender2 sender = this.context.unwrapValue(event.getPlayer());
         DebugLogger logger = this.settings;
         Preconditions.checkNotNullValue(sender, strings[0]);
         String message = logger.getMuteLookupAddress(sender, (Object)event);
         PunishmentRecord match = this.service.getCachedPlayer(sender.getUniqueId(), message, this.database.getServerName());
         if (match != null) {
            this.dispatch(event, sender, match);
         }
      } catch (NullPointerException e) {
         // only logged while the plugin is disabled or isReady() holds
         boolean ignorable = !this.context.isEnabled() || this.context.isReady();
         if (!ignorable) {
            throw e;
         }

         DebugLogger.logError(this.settings, (Throwable)e, 0, 2, (Object)null);
      }
   }

   @EventHandler(
      priority = EventPriority.LOW,
      ignoreCancelled = true
   )
   public final void onCommandPreprocess(@NotNull PlayerCommandPreprocessEvent event) {
      CommandSender2 cs = this.context.unwrapValue(event.getPlayer());
      DebugLogger logger = this.settings;
      Preconditions.checkNotNullValue(cs, strings[1]);
      String plain = logger.getMuteLookupAddress(cs, (Object)event);
      PunishmentRecord match = this.service.getCachedPlayer(cs.getUniqueId(), plain, this.database.getServerName());
      if (match != null) {
         PunishmentRecord command = match;
         String s = (String)StringsKt.split((CharSequence)event.getMessage(), new char[]{' '}, false, 0).get(0);
         PluginConfig cfg = this.settings.getConfig();
         String message = event.getMessage();
         if (TextNormalizer.needsNormalizing((CharSequence)message)) {
            message = TextNormalizer.normalize((CharSequence)message);
         }

         if (StringsKt.contains((CharSequence)s, ':', false) && cfg.isStripNamespaces()) {
            CharSequence sequence = (CharSequence)message;
            Regex pattern = new Regex(strings[2]);
            String replacement = strings[3];
            message = pattern.replace(sequence, replacement);
         }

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

         if (matches || cfg.getExactCommands().contains(message)) {
            this.dispatch(event, cs, command);
         }
      }

   }

   private final void dispatch(Object event, CommandSender2 cs, PunishmentRecord command) {
      this.service.getDatabase().handleBlocked(event, cs, BukkitBridge.INSTANCE.getMessage2(event), command);
   }

   public final PluginHost getContext() {
      return this.context;
   }

   public BukkitChatListener(@NotNull PluginHost context) {
      this.context = context;
      this.settings = (DebugLogger)this.context.getService(DebugLogger.class);
      this.database2 = (PunishmentHandler)this.context.getService(PunishmentHandler.class);
      this.service = (UserDataModule)this.context.getService(UserDataModule.class);
      this.database = (DatabaseManager)this.context.getService(DatabaseManager.class);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1487327340), StringDecoder.decode("", -1283722857), StringDecoder.decode("", -1598234962), StringDecoder.decode("", -601771520)};
   }
}
