package welsara;

import org.jetbrains.annotations.NotNull;

// ResultTask's database step: purges the expired rows now, without waiting for the regular interval.
final class ForcedPurgeTask extends LambdaBase implements Task {
   /**
    * The task holds no state, so one shared instance serves every call.
    */
   public static final ForcedPurgeTask INSTANCE = new ForcedPurgeTask();

   public final void purge(@NotNull Database database) {
      // true forces the purge to run now.
      database.purgeExpired(true);
   }

   @Override
   public Object invoke(Object value) {
      this.purge((Database) value);
      return Unit.INSTANCE;
   }

   private ForcedPurgeTask() {
      super(1);
   }
}
