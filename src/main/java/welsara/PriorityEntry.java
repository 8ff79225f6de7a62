package welsara;

import org.jetbrains.annotations.NotNull;

/** An entry ordered by the weight of its node (see {@link PriorityComparator}). */
final class PriorityEntry {
   private final WeightNode node;

   @NotNull
   public final WeightNode getNode() {
      return this.node;
   }

   public PriorityEntry(@NotNull WeightNode node) {
      this.node = node;
   }

   /**
    * A name with an optional weight. PriorityUtils.rank ranks a null weight as Integer.MIN_VALUE,
    * level with an explicit minimum weight.
    */
   static final class WeightNode {
      private final String name;
      private final Integer weight;

      public final String getName() {
         return this.name;
      }

      /** The configured weight, null when none is set. */
      public final Integer getWeight() {
         return this.weight;
      }

      public WeightNode(@NotNull String name, Integer weight) {
         this.name = name;
         this.weight = weight;
      }
   }
}
