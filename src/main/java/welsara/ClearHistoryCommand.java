/*
 * Command that clears a player's punishment history. When the config's enabled flag is set, it
 * rejects a thread sender who is not online with the no-permission message. Otherwise it queues a
 * ClearHistoryAction for the resolved name.
 */
package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class ClearHistoryCommand
   extends BaseCommand {
   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] subCommands) {
      if (getDebugLogger().getConfig().isEnabled()) {
         if (!getSender().isOnline()) {
            messageSink.throwUnchecked(Message.NO_PERMISSION);
            throw new KotlinNothingValueException();
         }
      }
      // ArraysKt.first throws on an empty argument array, so at least one argument is required.
      String name = PunishmentUtilsKt.resolveName(this, ArraysKt.first(subCommands));
      getDatabaseManager().submit(false, new ClearHistoryAction(this, name, subCommands));
   }

   public ClearHistoryCommand(@NotNull PluginHost context) {
      super(strings[0], context);
   }

   private static String[] strings;

   static {
      decodeStrings();
   }

   private static final void decodeStrings() {
      strings = new String[] {
         StringDecoder.decode("", -1495497987)
      };
   }
}
