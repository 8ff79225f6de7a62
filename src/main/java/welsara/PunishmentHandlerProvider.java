package welsara;

final class PunishmentHandlerProvider extends LambdaBase implements ValueSupplier {
   protected final ConnectionManager manager;

   public final PunishmentHandler getHandler() {
      return (PunishmentHandler)this.manager.plugin.getComponent(PunishmentHandler.class);
   }

   @Override
   public Object get() {
      return this.getHandler();
   }

   PunishmentHandlerProvider(ConnectionManager manager) {
      super(0);
      this.manager = manager;
   }
}
