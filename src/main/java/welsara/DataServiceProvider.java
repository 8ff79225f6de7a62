package welsara;

final class DataServiceProvider extends LambdaBase implements ValueSupplier {
   protected final BaseModule host;

   @Override
   public Object get() {
      return this.lookup();
   }

   public final QueueProcessor lookup() {
      return (QueueProcessor)this.host.context.getService(QueueProcessor.class);
   }

   DataServiceProvider(BaseModule host) {
      super(0);
      this.host = host;
   }
}
