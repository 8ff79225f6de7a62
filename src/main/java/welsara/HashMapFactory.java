package welsara;

import java.util.HashMap;

final class HashMapFactory extends LambdaBase implements ValueSupplier {
   protected static final HashMapFactory instance = new HashMapFactory();

   @Override
   public Object get() {
      return this.initStrings();
   }

   public final HashMap initStrings() {
      return new HashMap();
   }

   HashMapFactory() {
      super(0);
   }
}
