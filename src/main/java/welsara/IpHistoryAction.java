package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;

// IpHistoryTask's database step: sends the name-history rows seen from the IP in args[1], at most
// args[2] of them (10 when args[2] is not a number), newest first.
final class IpHistoryAction extends LambdaBase implements Task {
   private final IpHistoryTask task;

   public final void send(@NotNull Database database) {
      String[] args = this.task.getArguments();
      // Anything that is not a number falls back to 10, for example "abc" gives 10.
      int limit = InputValidator.INSTANCE.isLong(args[2]) ? (int) Long.parseLong(args[2]) : 10;
      // Rows come from the IP in args[1], at most limit of them.
      List entries = database.queryPage(args[1], limit);
      if (entries.isEmpty()) {
         // An IP with no rows ends the command with NOT_FOUND.
         AbstractTask.messageSink.throwUnchecked(Message.NOT_FOUND);
      }

      Sender sender = this.task.getSender();
      for (Object entry : entries) {
         // Each row is sent as its own line, in the order the query returned them.
         AbstractTask.sendMessage(sender, database.applyEntry(Message.ENTRY, (EntryData) entry));
      }
   }

   @Override
   public Object invoke(Object value) {
      this.send((Database) value);
      return Unit.INSTANCE;
   }

   IpHistoryAction(IpHistoryTask task) {
      super(1);
      this.task = task;
   }
}
