package welsara;

class LocalizedStrings extends BaseStrings {
   private static String[] strings5;

   static {
      initStrings5();
   }

   private static final void initStrings5() {
      strings5 = new String[]{StringDecoder.decode("", -954807139), StringDecoder.decode("", 1871710579), StringDecoder.decode("", 620176710), StringDecoder.decode("", -251429564)};
   }
}
