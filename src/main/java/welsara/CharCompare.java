package welsara;

class CharCompare
extends CharBase {
   private static String[] strings = {
      StringDecoder.decode("", -1348314446),
      StringDecoder.decode("", 476388322),
      StringDecoder.decode("", 752076462),
      StringDecoder.decode("", -1813160917),
      StringDecoder.decode("", -1194966437),
      StringDecoder.decode("", 222391529),
      StringDecoder.decode("", 546092052),
      StringDecoder.decode("", -138661842),
      StringDecoder.decode("", -2085363094),
      StringDecoder.decode("", -1417264748),
      StringDecoder.decode("", 1974921556),
      StringDecoder.decode("", -2100032042)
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
