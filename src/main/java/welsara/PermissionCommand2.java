package welsara;

import kotlin.collections.ArraysKt;

import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PermissionCommand2 extends BaseCommand implements SqlOperation {
   @Override
   public String getPermission() {
      return strings[0];
   }

   @Override
   public boolean isConsoleAllowed() {
      return false;
   }

   @Override
   public void execute(@NotNull CommandSender2 sender, @NotNull String[] args) {
      String displayName = sender.getUniqueIdString();
      String target = (String)ArraysKt.firstOrNull(args);
      if (target == null) {
         target = displayName;
      }

      String targetName = PunishmentUtilsKt.resolveName(this, target);
      if (!StringUtils.equals(targetName, sender.getName(), true) && !StringUtils.equals(targetName, displayName, true)) {
         // looking up another player
         if (!this.getSender().hasPermission(strings[2])) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NO_PERMISSION);
            throw new DisabledException();
         }
      } else {
         if (!this.getSender().hasPermission(strings[1])) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NO_PERMISSION);
            throw new DisabledException();
         }
         if (!sender.isPlayer()) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.PLAYER_ONLY);
            throw new DisabledException();
         }
      }

      String centerTarget = PunishmentUtilsKt.resolveTarget(this, sender, args, null, 4, null);
      int limit = this.computeLimit(this.getPlugin(), args, (Collection)CollectionUtils.emptyList(), 512);
      this.getScheduler().submit(false, (Task)(new PermissionCommandTask(this, targetName, centerTarget, limit)));
   }

   @NotNull
   @Override
   public CharSequence getUsage() {
      return (CharSequence)Message.PERMISSION_USAGE;
   }

   public PermissionCommand2(@NotNull PluginHost plugin) {
      super(strings[3], plugin);
   }

   @Override
   public int computeLimit(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection collection, int defaultLimit) {
      return LimitedCommandDefaults.computeLimit(this, plugin, args, collection, defaultLimit);
   }

   @Override
   public void applyFilters(@NotNull Database database, @NotNull Collection collection, @Nullable QueryFilter filter, @Nullable String[] args, @NotNull BaseCommand command, int limit) {
      LimitedCommandDefaults.applyFilters(this, database, collection, filter, args, command, limit);
   }

   @Override
   public QueryFilter buildFilter(@NotNull Database database, @NotNull HashMap map, @Nullable String key) {
      return LimitedCommandDefaults.buildFilter(this, database, map, key);
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{Decoder.decode("", -228994893),
            Decoder.decode("", 1674527797),
            Decoder.decode("", -1365933131), Decoder.decode("", -329445340)};
   }
}
