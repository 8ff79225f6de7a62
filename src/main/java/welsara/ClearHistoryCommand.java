package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class ClearHistoryCommand
   extends BaseCommand {
   @Override
   public void execute(@NotNull CommandSender2 sender, @NotNull String[] subCommands) {
      if (getPlugin().getConfig().isEnabled()) {
         boolean b = !getSender().isOnline();
         Message message = Message.NO_PERMISSION;
         if (b) {
            messageSink.throwUnchecked((CharSequence) message);
            throw new KotlinNothingValueException();
         }
      }
      String name = PunishmentUtilsKt.resolveName((BaseCommand) this, (String) ArraysKt.first(subCommands));
      getScheduler().submit(false, (Task) new ArgumentMessageSender(this, name, subCommands));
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
