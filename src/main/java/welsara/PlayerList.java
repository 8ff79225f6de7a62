package welsara;

import org.jetbrains.annotations.NotNull;

/** The players online on the host a database belongs to. */
final class PlayerList {
   private final PluginHost host;

   @NotNull
   public final Sender[] getAll() {
      // Read from the host on every call.
      return this.host.getOnlineSenders();
   }

   PlayerList(@NotNull PluginHost host) {
      this.host = host;
   }
}
