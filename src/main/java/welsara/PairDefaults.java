package welsara;

final class PairDefaults {
   /**
    * A single shared instance with a null name and a null uuid; empty() always returns this same
    * object.
    */
   private static final NameUuidPair EMPTY = new NameUuidPair(null, null);

   public static final NameUuidPair empty() {
      return EMPTY;
   }
}
