package welsara;

final class PluginServiceProvider extends LambdaBase implements ValueSupplier {
   protected final PromptService plugin;

   @Override
   public Object get() {
      return this.lookup();
   }

   public final DatabaseManager lookup() {
      return (DatabaseManager)this.plugin.context.getService(DatabaseManager.class);
   }

   PluginServiceProvider(PromptService plugin) {
      super(0);
      this.plugin = plugin;
   }
}
