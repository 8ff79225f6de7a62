/*
 * Holds only a private string table filled once at class load; the class exposes no way to read
 * it.
 */
package welsara;

class ConfigStrings {
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{
         XorCipher.decode("", -179810039),
         XorCipher.decode("", 421042653),
         XorCipher.decode("", 1918479819),
         XorCipher.decode("", -1748377446),
         XorCipher.decode("", 350495556)
      };
   }
}
