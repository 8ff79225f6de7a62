/*
 * Defines a ban-listing command that does not allow the console. Running it queues a page task
 * built from this command and the raw arguments on the database manager. Tab completion,
 * suggestions and entry lookup all go to the shared command support with this command passed in.
 */
package welsara;

import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ListCommand extends BaseCommand implements ListingCommand {
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public boolean allowsConsole() {
      return false;
   }

   @Override
   public CharSequence getUsage() {
      return strings[0];
   }

   /**
    * The type is fixed at BAN; no other value is ever returned.
    */
   public PunishmentType getPunishmentType() {
      return PunishmentType.BAN;
   }

   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] args) {
      // The listing is queued rather than computed inside execute; the sender itself is not handed
      // to the task here.
      this.getDatabaseManager().submit(false, new PageTask(this, args));
   }

   public ListCommand(@NotNull PluginHost plugin) {
      super(strings[1], plugin);
   }

   @Override
   public int complete(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection records, int index) {
      // The delegates pass this command along, so the shared routines can read its settings, such
      // as the punishment type.
      return CommandSupport.complete(this, plugin, args, records, index);
   }

   @Override
   public void addSuggestions(@NotNull Database database, @NotNull Collection list, @Nullable EntryData resolved, @Nullable String[] args, @NotNull BaseCommand command, int suggestionDepth) {
      CommandSupport.addSuggestions(this, database, list, resolved, args, command, suggestionDepth);
   }

   @Override
   public EntryData findEntry(@NotNull Database database, @NotNull HashMap map, @Nullable String target) {
      return CommandSupport.findEntry(this, database, map, target);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1002629692), StringDecoder.decode("", 647145930)};
   }
}
