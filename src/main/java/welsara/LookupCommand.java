/*
 * Handles a lookup for one player. execute runs the shared completion routine over the arguments
 * to get an index, resolves the first argument to a name, and queues a ResultListSender carrying
 * both, plus the sender, on the database manager. Completion, suggestions and entry lookup go to
 * the shared command support.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LookupCommand extends BaseCommand implements ListingCommand {
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public CharSequence getUsage() {
      return Message.LOOKUP_USAGE;
   }

   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] args) {
      // Called with an empty record list and index 0, the shared routine returns an int that is
      // passed to the ResultListSender unchanged.
      int dateEnd = CommandSupport.complete(this, this.getContext(), args, CollectionsKt.emptyList(), 0);
      // first throws NoSuchElementException on an empty array, so at least one argument is needed
      // before anything is queued.
      String name = PunishmentUtilsKt.resolveName(this, ArraysKt.first(args));
      this.getDatabaseManager().submit(false, new ResultListSender(this, name, args, sender, dateEnd));
   }

   public LookupCommand(@NotNull PluginHost plugin) {
      super(strings[0], plugin);
   }

   @Override
   public int complete(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection records, int index) {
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
      strings = new String[]{StringDecoder.decode("", -98322367)};
   }
}
