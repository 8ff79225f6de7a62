/*
 * Parses text into Integer or Long values and returns null instead of throwing on bad input or
 * overflow. The base-10 methods hand off to Kotlin's toIntOrNull and toLongOrNull. The radix
 * methods share one algorithm, written once for each width: read an optional sign, then fold each
 * digit into a negative accumulator and check it against a limit chosen by the sign.
 */
package welsara;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

class NumberParser extends NumberBase {
   public static final Integer parseInt(@NotNull String text) {
      Preconditions.checkNotNull(text, messages[4]);
      return StringsKt.toIntOrNull(text, 10);
   }

   public static final Integer parseIntRadix(@NotNull String text, int radix) {
      Preconditions.checkNotNull(text, messages[5]);
      CharsKt.checkRadix(radix);
      int length = text.length();
      if(length == 0) {
         return null;
      } else {
         char firstChar = text.charAt(0);
         int start;
         boolean isNegative;
         int limit;
         // Characters at or above '0' cannot be a sign, so parsing starts at index 0. Any lower
         // first character must be '+' or '-' and must be followed by at least one more character.
         if(Preconditions.compare(firstChar, 48) >= 0) {
            start = 0;
            isNegative = false;
            // For positive results the accumulator may reach only -Integer.MAX_VALUE. A minus sign
            // lets it reach Integer.MIN_VALUE, whose magnitude has no positive int.
            limit = -2147483647;
         } else {
            if(length == 1) {
               return null;
            }

            start = 1;
            if(firstChar != '-') {
               if(firstChar != '+') {
                  return null;
               }

               isNegative = false;
               limit = -2147483647;
            } else {
               isNegative = true;
               limit = Integer.MIN_VALUE;
            }
         }

         // This is Integer.MIN_VALUE / 36, a bound that is safe for every radix up to 36. The
         // exact limit / radix is computed only once the result passes it.
         int limitForMaxRadix = -59652323;
         int multmin = limitForMaxRadix;
         // Accumulates negatively so that the minimum value can be represented.
         int result = 0;

         for(int i = start; i < length; ++i) {
            int digit = CharsKt.digitOf(text.charAt(i), radix);
            if(digit < 0) {
               return null;
            }

            // Crossing the bound a second time, or crossing the exact bound, means the next
            // multiplication would overflow.
            if(result < multmin) {
               if(multmin != limitForMaxRadix) {
                  return null;
               }

               multmin = limit / radix;
               if(result < multmin) {
                  return null;
               }
            }

            result *= radix;
            // This is result - digit < limit rearranged so that the check itself cannot overflow.
            // For "2147483648" in radix 10, result is -2147483640 and limit + 8 is -2147483639, so
            // null is returned. With a leading minus the limit is Integer.MIN_VALUE, and
            // -2147483648 is accepted.
            if(result < limit + digit) {
               return null;
            }

            result -= digit;
         }

         // Positive input is negated back; a negative result already has its final sign.
         return isNegative?Integer.valueOf(result):Integer.valueOf(-result);
      }
   }

   public static final Long parseLong(@NotNull String text) {
      Preconditions.checkNotNull(text, messages[6]);
      return StringsKt.toLongOrNull(text, 10);
   }

   public static final Long parseLongRadix(@NotNull String text, int radix) {
      Preconditions.checkNotNull(text, messages[7]);
      CharsKt.checkRadix(radix);
      int length = text.length();
      if(length == 0) {
         return null;
      } else {
         char firstChar = text.charAt(0);
         int start;
         boolean isNegative;
         long limit;
         if(Preconditions.compare(firstChar, 48) >= 0) {
            start = 0;
            isNegative = false;
            limit = -9223372036854775807L;
         } else {
            if(length == 1) {
               return null;
            }

            start = 1;
            if(firstChar != '-') {
               if(firstChar != '+') {
                  return null;
               }

               isNegative = false;
               limit = -9223372036854775807L;
            } else {
               isNegative = true;
               limit = Long.MIN_VALUE;
            }
         }

         // This is Long.MIN_VALUE / 36, used the same way as the first bound in the int version.
         long limitForMaxRadix = -256204778801521550L;
         long multmin = limitForMaxRadix;
         // Accumulates negatively so that the minimum value can be represented.
         long result = 0L;

         for(int i = start; i < length; ++i) {
            int digit = CharsKt.digitOf(text.charAt(i), radix);
            if(digit < 0) {
               return null;
            }

            if(result < multmin) {
               if(multmin != limitForMaxRadix) {
                  return null;
               }

               multmin = limit / (long)radix;
               if(result < multmin) {
                  return null;
               }
            }

            result *= (long)radix;
            if(result < limit + (long)digit) {
               return null;
            }

            result -= (long)digit;
         }

         return isNegative?Long.valueOf(result):Long.valueOf(-result);
      }
   }

   /**
    * Filled by the static initializer when the class loads; the parse methods index it for their
    * null-argument messages.
    */
   private static String[] messages;

   private static final void initMessages() {
      messages = new String[] {StringDecoder.decode("", 1436895430), StringDecoder.decode("", 1891944968), StringDecoder.decode("", -1695875774), StringDecoder.decode("", 1155769099), StringDecoder.decode("", 1850437052), StringDecoder.decode("", -2027455576), StringDecoder.decode("", -618438134), StringDecoder.decode("", -1232604355), StringDecoder.decode("", 1799905797), StringDecoder.decode("", -303814171)};
   }

   static {
      initMessages();
   }
}
