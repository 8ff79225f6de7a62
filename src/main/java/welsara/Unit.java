/*
 * Provides one shared instance, created when the class loads, whose text form is a fixed string
 * decoded at that time.
 */
package welsara;

final class Unit {
   private static String[] strings;
   protected static final Unit INSTANCE;

   public String toString() {
      return strings[0];
   }

   private Unit() {
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 175848442)};
   }

   static {
      initStrings();
      INSTANCE = new Unit();
   }
}
