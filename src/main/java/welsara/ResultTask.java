/*
 * A task whose run submits the shared ForcedPurgeTask instance to the database manager, passing
 * false as the first argument.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ResultTask extends AbstractTask {
   @Override
   public void run() {
      this.getDatabaseManager().submit(false, ForcedPurgeTask.INSTANCE);
   }

   public ResultTask(@NotNull PluginHost host) {
      super(host);
   }
}
