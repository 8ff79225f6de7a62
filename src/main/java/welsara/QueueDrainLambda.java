package welsara;

import org.jetbrains.annotations.NotNull;

final class QueueDrainLambda extends LambdaBase implements Task {
   protected final IntHolder limit;
   protected final QueueProcessor queue;

   public final void drainQueue(@NotNull Database database) {
      int maxPerCycle = this.limit.value;
      int count = 1;
      if (count <= maxPerCycle) {
         while (true) {
            QueuedNotification item = (QueuedNotification)this.queue.getTaskQueue().poll();
            if (item != null) {
               Notifications.send(
                  database,
                  item.getRecipient(),
                  item.getMessage(),
                  item.getArgs(),
                  false,
                  false,
                  24,
                  null
               );
               if (count != maxPerCycle) {
                  ++count;
                  continue;
               }
            }

            return;
         }
      }
   }

   @Override
   public Object invoke(Object p1) {
      this.drainQueue((Database)p1);
      return Unit.INSTANCE;
   }

   QueueDrainLambda(IntHolder limit, QueueProcessor queue) {
      super(1);
      this.limit = limit;
      this.queue = queue;
   }
}
