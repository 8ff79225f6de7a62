package welsara;

import org.jetbrains.annotations.NotNull;

public final class ClearHistoryCommand
   extends BaseCommand {
   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] subCommands) {
      if (getPlugin().getConfig().isEnabled()) {
         boolean b = !getSender().isOnline();
         Message message = Message.NO_PERMISSION;
         if (b) {
            messageSink.send((CharSequence) message);
            throw new DisabledException();
         }
      }
      String name = PunishmentUtilsKt.resolveName((BaseCommand) this, (String) LocaleUtils.getArg(subCommands));
      ConnectionManager.runTask$default(getScheduler(), false, (Task) new ArgumentMessageSender(this, name, subCommands), 1, null);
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
