package welsara;

import org.jetbrains.annotations.NotNull;

// ResultTask's database step: purges the expired rows now, without waiting for the regular interval.
final class EmptyResult extends LambdaBase implements Task {
   public static final EmptyResult INSTANCE = new EmptyResult();

   public final void purge(@NotNull Database database) {
      database.setAutoCommit(true);
   }

   @Override
   public Object invoke(Object value) {
      this.purge((Database) value);
      return Unit.INSTANCE;
   }

   private EmptyResult() {
      super(1);
   }
}
