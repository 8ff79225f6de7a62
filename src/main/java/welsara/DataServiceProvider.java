package welsara;

final class DataServiceProvider extends LambdaBase implements ValueSupplier {
   protected final QueueHost host;

   @Override
   public Object get() {
      return this.initStrings();
   }

   public final QueueProcessor initStrings() {
      return (QueueProcessor)this.host.services.get(QueueProcessor.class);
   }

   DataServiceProvider(QueueHost host) {
      super(0);
      this.host = host;
   }
}
