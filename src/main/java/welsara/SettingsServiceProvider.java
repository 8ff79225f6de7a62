package welsara;

final class SettingsServiceProvider extends LambdaBase implements ValueSupplier {
   protected final DatabaseManager host;

   @Override
   public Object get() {
      return this.initStrings();
   }

   public final Log initStrings() {
      return (Log)this.host.services.get(Log.class);
   }

   SettingsServiceProvider(DatabaseManager host) {
      super(0);
      this.host = host;
   }
}
