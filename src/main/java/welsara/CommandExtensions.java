package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** PunishmentUtilsKt's command helpers under the name NameCheckCommand calls them by. */
final class CommandExtensions {
   private CommandExtensions() {
   }

   public static String resolveName(@NotNull AbstractTask task, @Nullable String name) {
      return PunishmentUtilsKt.resolveName(task, name);
   }

   /** The $default shape: bit 4 leaves the fallback server to the config. */
   public static String resolveTarget$default(AbstractTask task, CommandSender2 sender, String[] args, String fallback, int mask, Object marker) {
      return PunishmentUtilsKt.resolveTarget(task, sender, args, fallback, mask, marker);
   }
}
