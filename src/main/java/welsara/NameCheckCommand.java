/*
 * Command that resolves a name and a target from its arguments and queues a lookup task on the
 * database manager. A static bridge exposes the private notice method, which runs a name-history
 * task when a record's stored name differs from an entry's name.
 */
package welsara;

import kotlin.collections.ArraysKt;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class NameCheckCommand extends BaseCommand {
   /**
    * Filled once by the static initializer: index 0 is the first element of the name-history
    * arguments, index 1 is the command name passed to the superclass.
    */
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] arguments) {
      // firstOrNull yields null when the arguments array is empty, so the name resolver must
      // accept null.
      String name = PunishmentUtilsKt.resolveName(this, (String)ArraysKt.firstOrNull(arguments));
      String target = PunishmentUtilsKt.resolveTarget(this, sender, arguments, null, 4, null);
      // The task runs later on the database manager rather than on the calling thread; the
      // trailing 1 and null are Kotlin default-argument plumbing.
      DatabaseManager.submit$default(this.getDatabaseManager(), false, new CommandLookupTask(this, name, target), 1, null);
   }

   private final void sendNotice(Database database, EntryData record, PunishmentEntry entry) {
      if (!Objects.equals(record.getName(), entry.getName())) {
         String entryName = entry.getName();
         // Falls back to the alternate name; with neither present no notice is sent.
         if (entryName == null) {
            entryName = entry.getAlternateName();
         }

         if (entryName == null) {
            return;
         }

         // The task is run directly on the current thread rather than being submitted.
         new NameHistoryTask(new String[]{strings[0], entryName}, database.getRecipient(), false).run();
      }
   }

   public NameCheckCommand(@NotNull PluginHost context) {
      super(strings[1], context);
   }

   /**
    * Static entry point so that code outside the class can reach the private sendNotice.
    */
   public static final void sendNoticeFor(NameCheckCommand handler, Database database, EntryData record, PunishmentEntry entry) {
      handler.sendNotice(database, record, entry);
   }

   // Decodes the encoded string table
   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", -1255895917),
         StringDecoder.decode("", 1216638446)
      };
   }
}
