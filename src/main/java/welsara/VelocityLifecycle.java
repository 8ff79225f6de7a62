/*
 * For mode 2 and enabled only while the host reports that mode, init starts the DebugLogger
 * service and then registers connect, pre-connect, login and chat listeners; reload has the host
 * unregister all listeners.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@RequiresMode(
	mode = 2
)
final class VelocityLifecycle extends BaseModule {
   @Override
   public void reload() {
      this.context.unregisterAllListeners();
   }

   @Override
   public boolean isEnabled() {
      return this.context.getMode() == 2;
   }

   @Override
   public void init() {
      ((DebugLogger)this.context.getService(DebugLogger.class)).init();
      this.context.registerListeners(new PluginListener[]{new ServerConnectListener(this.context), new ServerPreConnectListener(this.context), new VelocityLoginListener(this.context), new VelocityChatListener(this.context)});
   }

   public VelocityLifecycle(@NotNull PluginHost context) {
      super(context);
   }
}
