/*
 * Base for modules sharing one PluginHost. Subclasses must supply init; reload and start do
 * nothing and isEnabled returns true.
 */
package welsara;

@Managed
abstract class BaseModule {
   protected final PluginHost context;

   public void reload() {
   }

   public abstract void init();

   public void start() {
   }

   public boolean isEnabled() {
      return true;
   }

   public BaseModule(PluginHost context) {
      this.context = context;
   }
}
