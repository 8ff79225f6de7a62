/*
 * Runs a database task for a sender and makes that sender visible through the message sink's
 * thread-local while it runs. A MessageException becomes a chat message to the sender, and an
 * SQLException goes to the service's error handler.
 */
package welsara;

import java.sql.SQLException;

final class TaskRunnable implements Runnable {
   protected final DatabaseManager service;
   protected final Sender sender;
   protected final Task callback;

   @Override
   public final void run() {
      MessageSender messenger = AbstractTask.messageSink;
      try {
         messenger.getThreadLocal().set(this.sender);

         try {
            // lets the SQLException handler compile; the call below does not declare it
            if (false) {
               throw (SQLException) null;
            }
            this.service.submit(true, this.callback);
         } catch (MessageException e) {
            messenger.sendMessage(this.sender, String.valueOf(e.getText()));
         } catch (SQLException e) {
            this.service.handleError(e);
         }
      } finally {
         // Removing the value in finally stops a reused thread from carrying this sender into its
         // next task, even when submit throws.
         messenger.getThreadLocal().remove();
      }

   }

   TaskRunnable(DatabaseManager service, Sender sender, Task callback) {
      this.service = service;
      this.sender = sender;
      this.callback = callback;
   }
}
