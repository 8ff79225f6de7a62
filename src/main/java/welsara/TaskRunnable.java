package welsara;

import java.sql.SQLException;

final class TaskRunnable implements Runnable {
   protected final DatabaseManager service;
   protected final CommandSender2 sender;
   protected final Task callback;

   @Override
   public final void run() {
      Messenger messenger = MessageSender.INSTANCE;
      try {
         messenger.getThreadLocal().set(this.sender);

         try {
            // lets the SQLException handler compile; the call below does not declare it
            if (false) {
               throw (SQLException) null;
            }
            DatabaseManager.runWithDefaults(this.service, false, this.callback, 1, null);
         } catch (UserMessageException e) {
            MessageSender.INSTANCE.sendMessage(this.sender, (CharSequence) String.valueOf(e.getText()));
         } catch (SQLException e) {
            this.service.handleError((Throwable) e);
         }
      } finally {
         messenger.getThreadLocal().remove();
      }

   }

   TaskRunnable(DatabaseManager service, CommandSender2 sender, Task callback) {
      this.service = service;
      this.sender = sender;
      this.callback = callback;
   }
}
