/*
 * Extends BaseStrings and adds only a private four-entry string table filled when the class loads.
 */
package welsara;

class LocalizedStrings extends BaseStrings {
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -954807139), StringDecoder.decode("", 1871710579), StringDecoder.decode("", 620176710), StringDecoder.decode("", -251429564)};
   }
}
