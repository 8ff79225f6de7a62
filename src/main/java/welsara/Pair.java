/*
 * Immutable two-value tuple compared by value, in which first/getFirst and second/getSecond return
 * the same fields. It serializes only when both values are themselves serializable.
 */
package welsara;


import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class Pair implements Serializable {
   private final Object first;
   private final Object second;
   private static String[] strings = new String[]{StringDecoder.decode("", -2111779232)};

   @Override
   public String toString() {
      // Prints as "(", the first value, the separator from the string table, the second value and
      // ")"; a null value prints as "null".
      return new StringBuilder().append('(').append(this.first).append(strings[0]).append(this.second).append(')').toString();
   }

   public final Object first() {
      return this.first;
   }

   public final Object second() {
      return this.second;
   }

   public Pair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public final Object getFirst() {
      return this.first;
   }

   public final Object getSecond() {
      return this.second;
   }

   @Override
   public int hashCode() {
      Object first = this.first;
      // The hash is 31 times the first value's hash plus the second's, with null counting as 0;
      // for example (null, null) hashes to 0.
      int result = (first != null ? first.hashCode() : 0) * 31;
      Object second = this.second;
      return result + (second != null ? second.hashCode() : 0);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof Pair) {
            Pair pair = (Pair) other;
            if (Preconditions.areEqual(this.first, pair.first) && Preconditions.areEqual(this.second, pair.second)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
