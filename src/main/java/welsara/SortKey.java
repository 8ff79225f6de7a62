package welsara;

import org.jetbrains.annotations.NotNull;

/** Names the statistic a {@link ValueComparator} orders by. */
final class SortKey {
   private final String key;

   @NotNull
   public final String getKey() {
      return this.key;
   }

   /**
    * The key is stored as given, with no check that such a statistic exists.
    */
   public SortKey(@NotNull String key) {
      this.key = key;
   }
}
