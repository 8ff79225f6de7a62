package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Setting texts looked up by key.
final class Messages {
   // The text the loaded settings file holds under the key; null when it holds none.
   @Nullable
   public static final String get(@NotNull String key) {
      DebugLogger logger = (DebugLogger) ServiceLocator.INSTANCE.getPlugin().getService(DebugLogger.class);
      // Reads through the debug logger's config, so the plugin must already be set on
      // ServiceLocator.
      return logger.getConfig().getSettings().getString(key, null);
   }

   private Messages() {
   }
}
