package welsara;

class BaseStrings extends IterableUtils {
   private static String[] strings4;

   static {
      initStrings4();
   }

   private static final void initStrings4() {
      strings4 = new String[]{StringDecoder.decode("", 1497169538)};
   }
}
