package welsara;

@Managed
abstract class BaseModule {
   protected final ServiceContext context;

   public void reload() {
   }

   public abstract void init();

   public void start() {
   }

   public boolean isEnabled() {
      return true;
   }

   public BaseModule(ServiceContext context) {
      this.context = context;
   }
}
