/*
 * Records the sender's id, name and address in the name history through the given database; invoke
 * casts its argument to Database and returns Unit.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class SenderCacheSync extends LambdaBase implements Task {
   protected final Sender sender;

   public final void execute(@NotNull Database database) {
      NameHistoryLog.record(
         database, this.sender.getId(), this.sender.getName(), this.sender.getAddress(), false, false, 16, null
      );
   }

   @Override
   public Object invoke(Object value) {
      this.execute((Database)value);
      return Unit.INSTANCE;
   }

   SenderCacheSync(Sender sender) {
      super(1);
      this.sender = sender;
   }
}
