package welsara;

/** Turns an optional weight into a sortable rank. */
final class PriorityUtils {
   /** Entries without a weight rank lowest. */
   public static int rank(Integer weight) {
      // A weight of Integer.MIN_VALUE ties with no weight at all.
      return weight != null ? weight : Integer.MIN_VALUE;
   }

   private PriorityUtils() {
   }
}
