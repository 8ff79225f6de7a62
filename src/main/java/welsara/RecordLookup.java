package welsara;

import org.jetbrains.annotations.NotNull;

final class RecordLookup {
   private static String[] strings;

   public static final StoredRecord find(@NotNull Dispatcher dispatcher, @NotNull String name) {
      StoredRecord record = RecordRegistry.DEFAULT.lookup(name);
      if (record != null) {
         return record;
      } else {
         AbstractTask.console.log(Message.recordNotFound.format(strings[0], name));
         throw new DisabledException();
      }
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -265438280)};
   }

   static {
      initStrings();
   }
}
