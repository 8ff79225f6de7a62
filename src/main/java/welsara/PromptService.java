package welsara;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The module that holds input handlers waiting for a typed answer, such as the confirmation of a
 * punishment of an offline player. The host's chat and command listeners hand input to dispatch.
 */
final class PromptService extends BaseModule implements ListenerRegistry {
   /**
    * Copy-on-write lets a handler add or remove itself during dispatch without
    * ConcurrentModificationException. The loop sees the list as it was when it began.
    */
   private final List<ChatHandler> handlers = new CopyOnWriteArrayList<>();

   public PromptService(@NotNull PluginHost context) {
      super(context);
   }

   @Override
   public void init() {
   }

   @Override
   public void reload() {
      // Reload drops every waiting handler, so any prompt still open gets no answer.
      this.handlers.clear();
   }

   @Override
   public void addHandler(@NotNull ChatHandler handler) {
      this.handlers.add(handler);
   }

   @Override
   public boolean remove(@NotNull ChatHandler handler) {
      return this.handlers.remove(handler);
   }

   /** Offers the input to each waiting handler; true when one of them took it. */
   public boolean dispatch(@Nullable Endpoint endpoint, @NotNull InputKind kind, @NotNull String input) {
      // Every handler sees the input, even after another has taken it. The result is true if any
      // did.
      boolean taken = false;
      for (ChatHandler handler : this.handlers) {
         if (handler.onCommand(endpoint, kind, input)) {
            taken = true;
         }
      }
      return taken;
   }
}
