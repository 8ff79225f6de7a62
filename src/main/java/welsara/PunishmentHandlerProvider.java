/*
 * Supplies the PunishmentHandler registered in the manager's context, asking the context on each
 * get call.
 */
package welsara;

final class PunishmentHandlerProvider extends LambdaBase implements ValueSupplier {
   protected final DatabaseManager manager;

   public final PunishmentHandler getHandler() {
      return (PunishmentHandler)this.manager.context.getService(PunishmentHandler.class);
   }

   @Override
   public Object get() {
      return this.getHandler();
   }

   PunishmentHandlerProvider(DatabaseManager manager) {
      super(0);
      this.manager = manager;
   }
}
