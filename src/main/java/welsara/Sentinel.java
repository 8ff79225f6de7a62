package welsara;

final class Sentinel {
   private static String[] strings;
   protected static final Sentinel INSTANCE;

   public String toString() {
      return strings[0];
   }

   private Sentinel() {
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 175848442)};
   }

   static {
      initStrings();
      INSTANCE = new Sentinel();
   }
}
