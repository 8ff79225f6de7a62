/*
 * Runs each command at once on the calling thread.
 */
package welsara;

import java.util.concurrent.Executor;

class SafeExecutor implements Executor {
   @Override
   public void execute(Runnable command) {
      try {
         command.run();
      } catch (Exception e) {
         Loggers.forClass(ProxyLeakTaskFactory.class).log("Failed to execute: %s", new Object[]{command.toString(), e});
      }

   }
}
