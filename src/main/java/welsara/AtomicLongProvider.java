package welsara;

import java.util.concurrent.atomic.AtomicLong;

final class AtomicLongProvider extends LambdaBase implements ValueSupplier {
   protected static final AtomicLongProvider instance = new AtomicLongProvider();

   @Override
   public Object get() {
      return this.initStrings();
   }

   public final AtomicLong initStrings() {
      return new AtomicLong();
   }

   AtomicLongProvider() {
      super(0);
   }

}
