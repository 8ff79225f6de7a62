package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * A player's points on an escalation track, from {@link Database#buildQuery}: the points already
 * counted and the points including the new punishment's weight.
 */
final class Progress {
   private final Pair points;

   /** The points including the new punishment. */
   @NotNull
   public final Object getValue() {
      return this.points.getSecond();
   }

   @NotNull
   public final Object getPrevious() {
      // The points counted before the new punishment: the pair's first item, where getValue reads
      // the second.
      return this.points.getFirst();
   }

   Progress(@NotNull Pair points) {
      this.points = points;
   }
}
