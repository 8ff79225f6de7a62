/*
 * Holds a strings table filled at class load. The only way to create it from outside is a public
 * constructor that takes a Kotlin DefaultConstructorMarker.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ConstantsHolder {
   private static String[] strings;

   static {
      initStrings();
   }

   private ConstantsHolder() {}

   /**
    * The marker only makes this signature distinct from the private constructor, which it calls.
    */
   public ConstantsHolder(DefaultConstructorMarker defaultArgs) {
      this();
   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", 1357267722),
         StringDecoder.decode("", -116728090),
         StringDecoder.decode("", -658196985),
         StringDecoder.decode("", 330693402),
         StringDecoder.decode("", 593708370)
      };
   }
}
