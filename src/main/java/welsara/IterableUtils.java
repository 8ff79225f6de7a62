/*
 * Extends CollectionsBase with a size hint for iterables.
 */
package welsara;


import java.util.Collection;

import org.jetbrains.annotations.NotNull;

class IterableUtils extends CollectionsBase {
   private static String[] strings;

   static {
      initStrings();
   }

   public static final int sizeOf(@NotNull Iterable iterable, int defaultSize) {
      Preconditions.checkNotNullParameter(iterable, strings[1]);
      // Gives the real size for a Collection and defaultSize for anything else, without iterating.
      // A lazy Iterable gives defaultSize even when it is empty.
      return iterable instanceof Collection ? ((Collection)iterable).size() : defaultSize;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -889902790), StringDecoder.decode("", 615385845), StringDecoder.decode("", 407111724), StringDecoder.decode("", -1363669235), StringDecoder.decode("", 2109032974), StringDecoder.decode("", 230620999), StringDecoder.decode("", 1437103955)};
   }
}
