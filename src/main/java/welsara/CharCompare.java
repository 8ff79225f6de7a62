package welsara;

class CharCompare
extends CharBase {
   private static String[] strings = {
      StringHolder.decode("", -1348314446),
      StringHolder.decode("", 476388322),
      StringHolder.decode("", 752076462),
      StringHolder.decode("", -1813160917),
      StringHolder.decode("", -1194966437),
      StringHolder.decode("", 222391529),
      StringHolder.decode("", 546092052),
      StringHolder.decode("", -138661842),
      StringHolder.decode("", -2085363094),
      StringHolder.decode("", -1417264748),
      StringHolder.decode("", 1974921556),
      StringHolder.decode("", -2100032042)
   };
   public static final boolean charsEqualIgnoreCase(char char1, char char2, boolean ignoreCase) {
      if (char1 == char2) {
         return true;
      }
      if (!ignoreCase) {
         return false;
      }
      char firstUp = Character.toUpperCase(char1);
      char secondUp = Character.toUpperCase(char2);
      if (firstUp == secondUp) {
         return true;
      }
      char firstLo = Character.toLowerCase(char1);
      char secondLo = Character.toLowerCase(char2);
      if (firstLo == secondLo) {
         return true;
      }
      return false;
   }
}
