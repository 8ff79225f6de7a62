/*
 * Serves the public RandomID API with the ID codec from DebugLogger's setting, fetched again on
 * every call so a changed setting applies at once. convert encodes a number as text and reveal
 * decodes text back.
 */
package welsara;

import welsara.api.RandomID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RandomIdConverter extends RandomID {
   private final PluginHost plugin;

   @Override
   public String convert(long id) {
      return ((DebugLogger) this.plugin.getService(DebugLogger.class)).getIdCodecSetting().get().encode(id);
   }

   @Override
   public long reveal(@Nullable String str) {
      // A null string gives -1 and never reaches the codec.
      if (str == null) {
         return -1;
      }
      return ((DebugLogger) this.plugin.getService(DebugLogger.class)).getIdCodecSetting().get().decode(str);
   }

   public RandomIdConverter(@NotNull PluginHost plugin) {
      this.plugin = plugin;
   }
}
