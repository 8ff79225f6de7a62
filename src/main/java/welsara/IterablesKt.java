/*
 * Returns the first group entry whose name equals a fixed name built at class load, or that the
 * sender holds as a permission, or null when no entry qualifies.
 */
package welsara;


import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class IterablesKt {
   public static final GroupEntry findMatching(@NotNull Iterable entries, @NotNull Sender filter) {
      Iterator iterator = entries.iterator();

      while(true) {
         if (iterator.hasNext()) {
            Object element = iterator.next();
            GroupEntry it = (GroupEntry)element;
            // Entries are tested in iteration order, so an earlier match wins even if later
            // entries also qualify.
            if (!Preconditions.areEqual(it.getName(), strings[0]) && !filter.hasPermission(it.getName())) {
               continue;
            }

            return (GroupEntry)element;
         }

         return null;
      }
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 662563103)};
   }

   static {
      initStrings();
   }
}
