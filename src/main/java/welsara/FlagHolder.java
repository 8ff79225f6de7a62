/*
 * Holds constant true and false flags and a single instance, and has no behaviour of its own.
 */
package welsara;

final class FlagHolder {
   protected static final boolean FALSE_FLAG = false;
   protected static final boolean TRUE_FLAG = true;
   protected static final FlagHolder INSTANCE = new FlagHolder();

   private FlagHolder() {
   }
}
