/*
 * Returns the service provider that VaultPermissions gives for a fixed name. The name is built
 * when the class loads.
 */
package welsara;

final class BukkitServiceSupplier extends LambdaBase implements ValueSupplier {
   protected static final BukkitServiceSupplier instance;
   private static String[] strings6;

   @Override
   public Object get() {
      return VaultPermissions.INSTANCE.getServiceProvider(strings6[0]);
   }

   private static final void initStrings6() {
      strings6 = new String[]{StringDecoder.decode("", -971094313)};
   }

   BukkitServiceSupplier() {
      super(0);
   }

   static {
      initStrings6();
      // The instance is created after initStrings6, so strings6 is filled before get can run.
      instance = new BukkitServiceSupplier();
   }
}
