package welsara;

final class ConstantSupplier extends LambdaBase implements ValueSupplier {
   protected static final ConstantSupplier instance;
   private static String[] strings6;

   @Override
   public Object get() {
      return VaultPermissions.INSTANCE.getServiceProvider(strings6[0]);
   }

   private static final void initStrings6() {
      strings6 = new String[]{StringDecoder.decode("", -971094313)};
   }

   ConstantSupplier() {
      super(0);
   }

   static {
      initStrings6();
      instance = new ConstantSupplier();
   }
}
