package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;

// NameHistoryTask's database step: sends the name history of the name in args[1], newest first.
final class NameHistoryAction extends LambdaBase implements Task {
   private final NameHistoryTask task;

   public final void send(@NotNull Database database) {
      // At most 10 entries are read.
      List entries = database.listPage(this.task.getArgs()[1], 10);
      if (entries.isEmpty()) {
         // An empty page ends the action here, so no entry lines follow.
         AbstractTask.messageSink.throwUnchecked(Message.NOT_FOUND);
      }

      Sender sender = this.task.getSender();
      for (Object entry : entries) {
         AbstractTask.sendMessage(sender, database.applyEntry(Message.ENTRY, (EntryData) entry));
      }
   }

   @Override
   public Object invoke(Object value) {
      this.send((Database) value);
      return Unit.INSTANCE;
   }

   NameHistoryAction(NameHistoryTask task) {
      // One parameter: the Database passed to invoke.
      super(1);
      this.task = task;
   }
}
