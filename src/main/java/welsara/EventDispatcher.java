package welsara;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Hands database events to the handlers registered for their type.
final class EventDispatcher extends BaseModule {
   /**
    * EnumMap is not synchronized, but each handler list is copy-on-write, so fire walks a snapshot
    * and a handler added meanwhile first runs on the next event.
    */
   private final Map<EventType, List<Task>> handlers = new EnumMap(EventType.class);

   @Override
   public void init() {
   }

   @Override
   public void reload() {
      // This drops every handler, so modules must register theirs again after a reload.
      this.handlers.clear();
   }

   public final void register(@NotNull EventType type, @NotNull Task handler) {
      this.handlers.computeIfAbsent(type, key -> new CopyOnWriteArrayList()).add(handler);
   }

   // Each handler gets the database; a failing one is logged and the others still run.
   public final void fire(@NotNull EventType type, @NotNull Database database, @Nullable Object data, long time) {
      List<Task> list = this.handlers.get(type);
      // Firing a type that nobody registered for does nothing.
      if (list == null) {
         return;
      }

      for (Task handler : list) {
         try {
            handler.invoke(database);
         } catch (Exception e) {
            DebugLogger.log$default((DebugLogger) this.context.getService(DebugLogger.class), e, 0, 2, null);
         }
      }
   }

   // Default-argument bridge: bit 2 leaves out the data, bit 3 takes the database's current time.
   public static void fire(EventDispatcher dispatcher, EventType type, Database database, Object data, long time, int mask, Object marker) {
      dispatcher.fire(type, database, (mask & 4) != 0 ? null : data, (mask & 8) != 0 ? database.getCurrentTime() : time);
   }

   public EventDispatcher(@NotNull PluginHost context) {
      super(context);
   }
}
