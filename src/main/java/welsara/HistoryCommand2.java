/*
 * Command that shows punishment history. It resolves the name in the first argument, reads a page
 * number from the arguments and queues a HistoryCommandTask on the database manager.
 */
package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class HistoryCommand2
   extends BaseCommand {
   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] subCommands) {
      String name = PunishmentUtilsKt.resolveName(this, ArraysKt.first(subCommands));
      // The page is wrapped in a mutable holder, so the task shares the same value object.
      IntHolder page = new IntHolder();
      page.value = CommandSupport.getInt(subCommands, 1, 10);
      getDatabaseManager().submit(false, new HistoryCommandTask(this, name, page));
   }

   public HistoryCommand2(@NotNull PluginHost context) {
      super(strings[0], context);
   }

   private static String[] strings;

   static {
      decodeStrings();
   }

   private static final void decodeStrings() {
      strings = new String[] {
         StringDecoder.decode("", -1251305407)
      };
   }
}
