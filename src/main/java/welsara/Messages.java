package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Message constants under the names some tasks use, and setting texts looked up by key.
final class Messages {
   public static final Message notOnline = Message.NOT_ONLINE;
   public static final Message ACTIVE = Message.ACTIVE;
   public static final Message INACTIVE = Message.INACTIVE;

   // The text the loaded settings file holds under the key; null when it holds none.
   @Nullable
   public static final String get(@NotNull String key) {
      DebugLogger logger = (DebugLogger) ServiceLocator.INSTANCE.getPlugin().getService(DebugLogger.class);
      return logger.getConfig().getSettings().getString(key, null);
   }

   private Messages() {
   }
}
