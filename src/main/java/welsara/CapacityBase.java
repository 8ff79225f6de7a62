/*
 * Computes a grown capacity from an element count so that the count stays under three quarters of
 * it, and fills a string table once at class load.
 */
package welsara;

class CapacityBase extends ComponentBase {
   private static final int MAX_CAPACITY = 1073741824;
   private static String[] strings;

   static {
      initStrings();
   }

   /**
    * Negatives return unchanged, 0 to 2 add one, counts below 2^30 become count/0.75+1 truncated
    * (12 gives 16+1 = 17), and larger ones give Integer.MAX_VALUE.
    */
   public static final int growCapacity(int currentCapacity) {
      return currentCapacity < 0 ? currentCapacity :
         (
        currentCapacity < 3 ? currentCapacity + 1 :
         (
        currentCapacity < MAX_CAPACITY ? (int)(currentCapacity / 0.75F + 1.0F) :
                  Integer.MAX_VALUE
         )

      );
   }

   private static final void initStrings() {
      strings = new String[]{
         XorCipher.decode("", 1897116058),
         XorCipher.decode("", -505347475),
         XorCipher.decode("", -1274264224),
         XorCipher.decode("", -2068549009),
         XorCipher.decode("", -1698091153),
         XorCipher.decode("", -485751050),
         XorCipher.decode("", -1332870909),
         XorCipher.decode("", -648461970),
         XorCipher.decode("", -1126051653),
         XorCipher.decode("", -2128768186),
         XorCipher.decode("", 1533227517),
         XorCipher.decode("", -1307280506),
         XorCipher.decode("", 615383793)
      };
   }
}
