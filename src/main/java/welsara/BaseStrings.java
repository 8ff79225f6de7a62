/*
 * Extends IterableUtils and only keeps its own string table, filled at class load.
 */
package welsara;

class BaseStrings extends IterableUtils {
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1497169538)};
   }
}
