/*
 * Handles a player records command for players only. The target defaults to the sender's unique id
 * string. A target matching the sender's own name or id needs one permission and a player sender,
 * while any other target needs a second permission. The allowed request becomes a
 * PlayerRecordsTask with a resolved center target and a limit, submitted to the database manager.
 * The listing hooks for completion, suggestions and entry lookup all delegate to CommandSupport.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayerRecordsCommand extends BaseCommand implements ListingCommand {
   @Override
   public String getPermission() {
      return strings[0];
   }

   @Override
   public boolean allowsConsole() {
      return false;
   }

   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] args) {
      // This holds the sender's unique id string, used both as the default target and in the self
      // check.
      String displayName = sender.getUniqueIdString();
      String target = (String)ArraysKt.firstOrNull(args);
      if (target == null) {
         target = displayName;
      }

      String targetName = PunishmentUtilsKt.resolveName(this, target);
      // Both comparisons ignore case, so a sender named "Alex" passing "alex" takes the self
      // branch.
      if (!StringsKt.equals(targetName, sender.getName(), true) && !StringsKt.equals(targetName, displayName, true)) {
         // looking up another player
         if (!this.getSender().hasPermission(strings[2])) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NO_PERMISSION);
            throw new KotlinNothingValueException();
         }
      } else {
         if (!this.getSender().hasPermission(strings[1])) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NO_PERMISSION);
            throw new KotlinNothingValueException();
         }
         // A self lookup additionally requires a player, so a call with no argument from a
         // non-player fails here.
         if (!sender.isPlayer()) {
            AbstractTask.messageSink.throwUnchecked((CharSequence)Message.PLAYER_ONLY);
            throw new KotlinNothingValueException();
         }
      }

      String centerTarget = PunishmentUtilsKt.resolveTarget(this, sender, args, null, 4, null);
      // The limit comes from complete with an empty collection and 512 as the default limit.
      int limit = this.complete(this.getContext(), args, (Collection)CollectionsKt.emptyList(), 512);
      this.getDatabaseManager().submit(false, new PlayerRecordsTask(this, targetName, centerTarget, limit));
   }

   @NotNull
   @Override
   public CharSequence getUsage() {
      return (CharSequence)Message.PERMISSION_USAGE;
   }

   public PlayerRecordsCommand(@NotNull PluginHost plugin) {
      super(strings[3], plugin);
   }

   @Override
   public int complete(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection collection, int defaultLimit) {
      return CommandSupport.complete(this, plugin, args, collection, defaultLimit);
   }

   @Override
   public void addSuggestions(@NotNull Database database, @NotNull Collection collection, @Nullable EntryData filter, @Nullable String[] args, @NotNull BaseCommand command, int limit) {
      CommandSupport.addSuggestions(this, database, collection, filter, args, command, limit);
   }

   @Override
   public EntryData findEntry(@NotNull Database database, @NotNull HashMap map, @Nullable String key) {
      return CommandSupport.findEntry(this, database, map, key);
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
