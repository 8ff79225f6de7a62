/*
 * Supplies a new AtomicLong starting at zero on each get call, through one shared instance whose
 * arity is zero because it takes no arguments.
 */
package welsara;

import java.util.concurrent.atomic.AtomicLong;

final class AtomicLongProvider extends LambdaBase implements ValueSupplier {
   protected static final AtomicLongProvider instance = new AtomicLongProvider();

   @Override
   public Object get() {
      return this.create();
   }

   public final AtomicLong create() {
      return new AtomicLong();
   }

   AtomicLongProvider() {
      super(0);
   }

}
