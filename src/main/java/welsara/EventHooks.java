package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Where a staff notification goes besides the console and the online players (PunishmentHandler.sendMessage).
 * The default hooks send it nowhere else; a host may set {@link #instance} to its own.
 */
class EventHooks {
   static EventHooks instance = new EventHooks();

   /**
    * The default body ignores every argument; a host's subclass decides where the message goes.
    */
   public void onBroadcast(@NotNull Database database, @NotNull PluginHost host, @NotNull CharSequence message, @Nullable String permission) {
   }
}
