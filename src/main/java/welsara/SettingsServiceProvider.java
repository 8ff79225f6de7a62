package welsara;

final class SettingsServiceProvider extends LambdaBase implements ValueSupplier {
   protected final DatabaseManager host;

   @Override
   public Object get() {
      return this.create();
   }

   public final DebugLogger create() {
      return (DebugLogger)this.host.context.getService(DebugLogger.class);
   }

   SettingsServiceProvider(DatabaseManager host) {
      super(0);
      this.host = host;
   }
}
