package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;

// PlayerHistoryTask's database step: resolves args[1] to its newest name-history row and sends every row
// stored for that player (names and IPs), newest first.
final class ResolveTargetAction extends LambdaBase implements Task {
   private final PlayerHistoryTask task;

   public final void send(@NotNull Database database) {
      // args[1] is the name or id given to the command.
      EntryData latest = database.lookup(this.task.getArgs()[1]);
      // A row without a UUID counts as not found too.
      if (latest == null || latest.getUuid() == null) {
         AbstractTask.messageSink.throwUnchecked(Message.TARGET_NOT_FOUND);
         return;
      }

      Sender sender = this.task.getSender();
      List entries = database.listAll(latest.getUuid());
      // One message per stored row, in the order listAll returns them.
      for (Object entry : entries) {
         AbstractTask.sendMessage(sender, database.applyEntry(Message.ENTRY, (EntryData) entry));
      }
   }

   @Override
   public Object invoke(Object value) {
      this.send((Database) value);
      return Unit.INSTANCE;
   }

   ResolveTargetAction(PlayerHistoryTask task) {
      super(1);
      this.task = task;
   }
}
