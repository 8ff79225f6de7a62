/*
 * Command that looks up punishment info. It resolves the name in the first argument, picks a
 * server value from the sender and arguments through resolveTarget, and queues a
 * PunishmentInfoTask with both on the database manager.
 */
package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class PunishmentInfoCommand
   extends BaseCommand {
   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] args) {
      String resolvedName = PunishmentUtilsKt.resolveName(this, ArraysKt.first(args));
      String server = PunishmentUtilsKt.resolveTarget(this, sender, args, null, 4, null);
      getDatabaseManager().submit(false, new PunishmentInfoTask(this, resolvedName, server));
   }

   public PunishmentInfoCommand(@NotNull PluginHost context) {
      super(strings[0], context);
   }

   private static String[] strings;

   static {
      decodeStrings();
   }

   private static final void decodeStrings() {
      strings = new String[] {
         StringDecoder.decode("", 671536330)
      };
   }
}
