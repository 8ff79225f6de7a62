package welsara;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** A named entry with numeric statistics, ordered by {@link ValueComparator}. */
final class RankedEntry {
   private final String name;
   private final Stats stats;

   @NotNull
   public final String getName() {
      return this.name;
   }

   @NotNull
   public final Stats getStats() {
      return this.stats;
   }

   public RankedEntry(@NotNull String name, @NotNull Map<String, Long> values) {
      this.name = name;
      this.stats = new Stats(values);
   }

   /**
    * Keeps its own copy of the map, so the caller's map can change without effect.
    */
   static final class Stats {
      private final Map<String, Long> values;

      /** The value stored under the key, 0 when there is none. */
      public final long getLong(@NotNull String key) {
         Long value = this.values.get(key);
         // A key with no entry and a key mapped to null both give 0.
         return value != null ? value : 0L;
      }

      Stats(Map<String, Long> values) {
         this.values = new HashMap<>(values);
      }
   }
}
