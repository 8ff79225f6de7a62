package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A lockdown of the network (a wildcard target) or of one server: while it stands, the login and server-connect
 * listeners keep out the players without the bypass permission. Started by PunishmentHandler.startLockdown,
 * cancelled when another takes its place or the module stops.
 */
final class LockdownTask implements Runnable {
   private final PluginHost plugin;
   private final CharSequence message;
   private final String target;
   private final boolean delay;
   /**
    * volatile so a cancel made on another thread is seen by a run already scheduled for the next
    * tick.
    */
   private volatile boolean cancelled;

   LockdownTask(@NotNull PluginHost plugin, @Nullable CharSequence message, @NotNull String target, boolean delay) {
      this.plugin = plugin;
      this.message = message;
      this.target = target;
      this.delay = delay;
   }

   public final PluginHost getPlugin() {
      return this.plugin;
   }

   public final String getTarget() {
      return this.target;
   }

   public final PluginConfig getConfig() {
      return ((DebugLogger) this.plugin.getService(DebugLogger.class)).getConfig();
   }

   // announces the lockdown's message to the online players, on the next tick when delayed
   public final void start() {
      // Without a message there is nothing to announce, but the lockdown itself still stands.
      if (this.message != null) {
         if (this.delay) {
            // When delayed, a cancel before the next tick drops the announcement, because run
            // checks the flag first.
            this.plugin.runSyncLater(this, 1L);
         } else {
            this.run();
         }
      }
   }

   public final void cancel() {
      this.cancelled = true;
   }

   @Override
   public void run() {
      if (!this.cancelled) {
         for (Sender sender : this.plugin.getOnlineSenders()) {
            AbstractTask.messageSink.sendMessage(sender, this.message);
         }
      }
   }

   // the lockdown's own message if it was given one, else the configured text
   public final String getMessage(@NotNull String text, boolean colorize) {
      String value = this.message != null ? this.message.toString() : text;
      return colorize ? Message.colorize(value, true) : value;
   }

   // what a player kept off the server hears: the kick text when the whole network is closed
   public final String formatMessage(@NotNull String serverName, boolean network) {
      // For example, with no message of its own, a network lockdown shows the configured kick
      // message and a server one shows Message.DENIED, both coloured.
      return this.getMessage(network ? this.getConfig().getKickMessage() : Message.DENIED.toString(), true);
   }

   // refuses the login or server connect
   public final void deny(@NotNull Object event, @Nullable CharSequence message, boolean colorize) {
      // Only a non-null message is coloured; null lets the host use its default text.
      HostBridge.instance.disallowLogin(event, message != null && colorize ? Message.colorize(message, true) : message);
   }

   // Applies the default arguments selected by the bit mask.
   public static void denyWithDefaults(LockdownTask lockdown, Object event, CharSequence message, boolean colorize, int mask, Object marker) {
      // Bit 1 drops the message, so the host's default text is used.
      if ((mask & 2) != 0) {
         message = null;
      }

      // Bit 2 makes colorize default to true, whatever was passed.
      if ((mask & 4) != 0) {
         colorize = true;
      }

      lockdown.deny(event, message, colorize);
   }
}
