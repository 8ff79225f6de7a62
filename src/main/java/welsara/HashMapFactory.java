/*
 * Supplies a new empty HashMap on each get call, through one shared instance with arity zero.
 */
package welsara;

import java.util.HashMap;

final class HashMapFactory extends LambdaBase implements ValueSupplier {
   protected static final HashMapFactory instance = new HashMapFactory();

   @Override
   public Object get() {
      return this.create();
   }

   public final HashMap create() {
      return new HashMap();
   }

   HashMapFactory() {
      super(0);
   }
}
