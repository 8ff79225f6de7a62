package welsara;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

// What the admin command's tasks share: the host's log, the imports still running and the schema
// migration that follows an import. A module: the start creates it, and `ready` holds it from then on.
final class AdminCommandState extends BaseModule {
   /**
    * Volatile so that threads other than the one that ran the constructor see the instance.
    */
   static volatile AdminCommandState ready;
   // The senders whose import is still running; an import clears the set when it ends.
   public final Set pending = ConcurrentHashMap.newKeySet();
   public final void logInfo(@NotNull String message) {
      this.context.getLogger().info(message);
   }

   // Runs the schema setup again over the database, so imported rows get the current columns:
   // now on this thread, else on the database executor.
   public static final void migrateData(@NotNull DatabaseManager manager, @NotNull Sender sender, boolean now) {
      // The sender is set for this thread only while submit runs. The previous value is restored
      // even when submit throws, so an enclosing command keeps its sender.
      ThreadLocal holder = AbstractTask.getSenderHolder();
      Object previous = holder.get();
      holder.set(sender);
      try {
         manager.submit(now, new ReloadTrigger(manager));
      } finally {
         holder.set(previous);
      }
   }

   public final PluginHost getContext() {
      return this.context;
   }

   @Override
   public void init() {
   }

   public AdminCommandState(@NotNull PluginHost context) {
      super(context);
      // Each construction replaces the published instance; the last one built wins.
      ready = this;
   }
}
