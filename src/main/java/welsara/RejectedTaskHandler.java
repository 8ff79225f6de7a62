/*
 * Handles tasks that a ThreadPoolExecutor refuses. After shutdown the task is silently dropped;
 * otherwise it is run elsewhere rather than lost.
 */
package welsara;


import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskHandler implements RejectedExecutionHandler {
   protected final DatabaseManager database;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
      Preconditions.checkNotNullValue(executor, strings[0]);
      if (!executor.isShutdown()) {
         try {
            // lets the checked exception be caught below
            if (false) {
               throw (InterruptedException)null;
            }

            // In mode 0 on the primary server thread, the task goes to the host's async runner,
            // keeping it off that thread. In every other case it runs directly on the calling
            // thread.
            if (this.database.context.getMode() == 0 && BukkitBridge.INSTANCE.isPrimaryThread()) {
               this.database.context.runAsync(task);
               return;
            }

            task.run();
         } catch (InterruptedException ignored) {
         }

      }
   }

   RejectedTaskHandler(DatabaseManager database) {
      this.database = database;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1555460710)};
   }
}
