/*
 * Looks up a name-to-UUID record through a LookupSource and turns a missing record into a failure
 * instead of a null result. It also forwards a default-argument database lookup to
 * DatabaseDefaults.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class RecordLookup {
   private static String[] strings;

   public static final NameUuidPair find(@NotNull LookupSource dispatcher, @NotNull String name) {
      NameUuidPair record = dispatcher.lookup(name);
      if (record != null) {
         return record;
      } else {
         // The token in strings[0] inside the target-not-found message is replaced with the
         // searched name. If throwUnchecked ever returns, the throw on the next line still ends
         // the method.
         AbstractTask.messageSink.throwUnchecked(Message.TARGET_NOT_FOUND.replace(strings[0], name));
         throw new KotlinNothingValueException();
      }
   }

   // The importer reaches Database's default-argument lookup under this name
   public static PunishmentRecord findByKey$default(Database database, String uuid, String ip, PunishmentType type, boolean active, boolean ipBan, int mask, Object marker) {
      return DatabaseDefaults.findByKey$default(database, uuid, ip, type, active, ipBan, mask, marker);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -265438280)};
   }

   static {
      initStrings();
   }
}
