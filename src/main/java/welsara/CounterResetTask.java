package welsara;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.FunctionReferenceImpl;

import org.jetbrains.annotations.NotNull;

final class CounterResetTask
extends FunctionReferenceImpl
implements Task {
   private static String[] strings = new String[]{
      StringDecoder.decode("", 1297600704),
      StringDecoder.decode("", -825180690)
   };
   protected static final CounterResetTask INSTANCE;

   @Override
   public Object invoke(Object counter) {
      this.reset((AtomicLong)counter);
      return Unit.INSTANCE;
   }

   public final void reset(@NotNull AtomicLong counter) {
      counter.set(0L);
   }

   CounterResetTask() {
      super(1, ConstantsHolder2.class, strings[0], strings[1], 1);
   }

   static {
      INSTANCE = new CounterResetTask();
   }
}
