/*
 * Handles the history command by checking the online requirement, resolving the first argument to
 * a target name and submitting a HistoryCommandTask that carries an entry count.
 */
package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class HistoryCommand extends BaseCommand {
   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] args) {
      // When the config demands an online sender and this one is not online, the message sink
      // raises an unchecked error; the following throw runs only if that call returns.
      if (this.getDebugLogger().getConfig().isOnlineRequired() && !sender.isOnline()) {
         AbstractTask.messageSink.throwUnchecked(Message.ONLINE_REQUIRED);
         throw new KotlinNothingValueException();
      }

      // Kotlin's first() throws NoSuchElementException when no arguments are given.
      String targetName = PunishmentUtilsKt.resolveName(this, ArraysKt.first(args));
      IntHolder range = new IntHolder();
      // The count is read from args[1] through CommandSupport.getInt, with 10 passed as the
      // fallback.
      range.value = CommandSupport.getInt(args, 1, 10);
      this.getDatabaseManager().submit(false, new HistoryCommandTask(this, targetName, range));
   }

   public HistoryCommand(@NotNull PluginHost plugin) {
      super(strings[0], plugin);
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{Decoder.decode("", -78243645)};
   }
}
