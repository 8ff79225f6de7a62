/*
 * Each run submits a new ScheduledTaskJob for this task to the database manager.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ScheduledTask extends AbstractTask {
   @Override
   public void run() {
      this.getDatabaseManager().submit(false, new ScheduledTaskJob(this));
   }

   public ScheduledTask(@NotNull PluginHost plugin) {
      super(plugin);
   }
}
