package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class PunishmentInfoCommand
   extends BaseCommand {
   @Override
   public void execute(@NotNull CommandSender2 sender, @NotNull String[] subCommands) {
      String resolvedName = PunishmentUtilsKt.resolveName((BaseCommand) this, (String) ArraysKt.first(subCommands));
      String target = PunishmentUtilsKt.resolveTarget(this, sender, subCommands, null, 4, null);
      getScheduler().submit(false, (Task) new PunishmentInfoTask(this, resolvedName, target));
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
