/*
 * Copies a collection's elements into an array under the contract of Collection.toArray, while
 * tolerating a collection whose size changes during iteration. Both methods size the array from
 * size() and fill it from the iterator. They grow the array by about half when more elements
 * arrive than were reported, and trim it when fewer arrive. The second form reuses the caller's
 * array when it is large enough, and otherwise allocates one with the same component type. Each
 * method has its own copy of the fill loop; neither calls the other.
 */
package welsara;


import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CollectionToArray {
   /**
    * Cap used when growth would overflow. Once count reaches it, a further element raises
    * OutOfMemoryError.
    */
   private static final int MAX_ARRAY_SIZE = 2147483645;
   private static final Object[] EMPTY = new Object[0];

   private static String[] strings;

   static {
      initStrings();
   }

   /**
    * The same EMPTY instance is returned for every empty input, whether size() is 0 or the
    * iterator yields nothing.
    */
   @NotNull
   public static final Object[] toArray(@NotNull Collection collection) {
      Intrinsics.checkNotNullParameter(collection, strings[0]);
      int size = collection.size();
      Object[] result;
      if (size == 0) {
         result = EMPTY;
      } else {
         Iterator it = collection.iterator();
         if (!it.hasNext()) {
            result = EMPTY;
         } else {
            // r starts at the reported size. The loop leaves through break only when the array is
            // exactly full and the iterator is done, so in that case r is returned without
            // copying.
            Object[] r = new Object[size];
            int count = 0;

            while(true) {
               r[count++] = it.next();
               if (count >= r.length) {
                  if (!it.hasNext()) {
                     break;
                  }

                  // The collection yielded more elements than it reported: grow by about half.
                  int newSize = count * 3 + 1 >>> 1;
                  // Because >>> treats the product as unsigned, this is true only when count*3+1
                  // passes 2^32. For example, count 10 gives 31>>>1 = 15. Past that point the size
                  // falls back to MAX_ARRAY_SIZE, or the method throws if count is already there.
                  if (newSize <= count) {
                     if (count >= MAX_ARRAY_SIZE) {
                        throw new OutOfMemoryError();
                     }

                     newSize = MAX_ARRAY_SIZE;
                  }

                  Object[] grown = Arrays.copyOf(r, newSize);
                  Intrinsics.checkNotNullExpressionValue(grown, strings[1]);
                  r = grown;
               } else if (!it.hasNext()) {
                  // Fewer elements than reported: trim to the actual count.
                  result = Arrays.copyOf(r, count);
                  Intrinsics.checkNotNullExpressionValue(result, strings[2]);
                  return result;
               }
            }

            result = r;
         }
      }

      return result;
   }

   /**
    * A null array raises NullPointerException. An empty collection writes null into slot 0 when a
    * has one, and a is returned.
    */
   @NotNull
   public static final Object[] toArray(@NotNull Collection collection, @Nullable Object[] a) {
      Intrinsics.checkNotNullParameter(collection, strings[3]);
      if (a == null) {
         throw new NullPointerException();
      } else {
         int size = collection.size();
         Object[] result;
         if (size == 0) {
            if (a.length > 0) {
               a[0] = null;
            }

            result = a;
         } else {
            Iterator it = collection.iterator();
            if (!it.hasNext()) {
               if (a.length > 0) {
                  a[0] = null;
               }

               result = a;
            } else {
               Object[] target;
               if (size <= a.length) {
                  target = a;
               } else {
                  // Allocates with the runtime component type of a, so the result has the caller's
                  // array type. For example, an empty String[] and three elements yield a new
                  // String[3].
                  Object created = Array.newInstance(a.getClass().getComponentType(), size);
                  if (created == null) {
                     throw new NullPointerException(strings[4]);
                  }

                  target = (Object[])created;
               }

               Object[] r = target;
               int count = 0;

               while(true) {
                  r[count++] = it.next();
                  if (count >= r.length) {
                     if (!it.hasNext()) {
                        break;
                     }

                     // The collection yielded more elements than it reported: grow by about half.
                     int newSize = count * 3 + 1 >>> 1;
                     if (newSize <= count) {
                        if (count >= MAX_ARRAY_SIZE) {
                           throw new OutOfMemoryError();
                        }

                        newSize = MAX_ARRAY_SIZE;
                     }

                     Object[] grown = Arrays.copyOf(r, newSize);
                     Intrinsics.checkNotNullExpressionValue(grown, strings[5]);
                     r = grown;
                  } else if (!it.hasNext()) {
                     // When the caller's array was used, mark the end with a null like Collection.toArray.
                     if (r == a) {
                        // r == a only if the caller's array was never replaced. Here count <
                        // r.length, so a[count] is within range. When a is filled exactly, the
                        // break path returns it with no null written.
                        a[count] = null;
                        return a;
                     }

                     // Otherwise r was allocated here, so it is trimmed to count rather than
                     // padded with a null.
                     Object[] trimmed = Arrays.copyOf(r, count);
                     Intrinsics.checkNotNullExpressionValue(trimmed, strings[6]);
                     return trimmed;
                  }
               }

               result = r;
            }
         }

         return result;
      }
   }

   /**
    * Fills the table of check messages used by the non-null checks. The static initialiser runs it
    * before either toArray can be called.
    */
   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", 610368854),
            StringCipher.decrypt("", -1910931598),
            StringCipher.decrypt("", 1687108895), StringCipher.decrypt("", -218420744),
            StringCipher.decrypt("", -787782741),
            StringCipher.decrypt("", -1358711636),
            StringCipher.decrypt("", -715593740),
            StringCipher.decrypt("", -564170106)};
   }
}
