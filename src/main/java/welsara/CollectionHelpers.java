/*
 * Collection helpers that add the elements of an iterable to a collection, remove the elements a
 * Task predicate selects, and take the first element off a list. Each public method first checks
 * its parameters through Preconditions, using entries of the strings table, which the static
 * initializer fills once when the class loads. Predicate removal goes through removeMatching,
 * which drops elements through their iterator, or through removeMatchingList, which compacts
 * RandomAccess lists in place and hands any other list to removeMatching. IOException and
 * SQLException thrown by the predicate pass straight through to the caller.
 */
package welsara;

import kotlin.jvm.internal.TypeIntrinsics;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

import org.jetbrains.annotations.NotNull;

class CollectionHelpers extends CollectionBase {
   /**
    * Text for the parameter checks and exception messages, read at fixed indexes, so the array
    * length must stay in step with those indexes.
    */
   private static String[] strings;

   static {
      initStrings();
   }

   public static final boolean addAllFrom(@NotNull Collection collection, @NotNull Iterable elements) {
      Preconditions.checkNotNullParameter(collection, strings[11]);
      Preconditions.checkNotNullParameter(elements, strings[12]);
      // A Collection source is handed to addAll whole, and the result is whatever addAll reports.
      if (elements instanceof Collection) {
         return collection.addAll((Collection)elements);
      }

      boolean changed = false;
      // Any other iterable is added one element at a time. The result is true if any add reported
      // a change: adding [a, a] to a set lacking a gives true even though the second add returns
      // false.
      for (Object item : elements) {
         if (collection.add(item)) {
            changed = true;
         }
      }

      return changed;
   }

   public static final boolean removeAllMatching(@NotNull Iterable iterable, @NotNull Task predicate) throws IOException, SQLException {
      Preconditions.checkNotNullParameter(iterable, strings[29]);
      Preconditions.checkNotNullParameter(predicate, strings[30]);
      // Passing true as the flag removes exactly the elements for which the predicate returns
      // true.
      return removeMatching(iterable, predicate, true);
   }

   // Removes every element whose predicate result equals the flag
   private static final boolean removeMatching(Iterable iterable, Task predicate, boolean flag) throws IOException, SQLException {
      boolean removed = false;
      Iterator iterator = iterable.iterator();

      while(iterator.hasNext()) {
         // The predicate result is cast to Boolean and unboxed, so a non-Boolean result fails with
         // ClassCastException and a null result with NullPointerException. Removing through the
         // iterator keeps traversal valid, but an iterator without remove support throws.
         if (((Boolean)predicate.invoke(iterator.next())).booleanValue() == flag) {
            iterator.remove();
            removed = true;
         }
      }

      return removed;
   }

   public static final Object removeFirstElement(@NotNull List list) {
      Preconditions.checkNotNullParameter(list, strings[33]);
      // An empty list fails with NoSuchElementException rather than the list's own index error.
      if (list.isEmpty()) {
         throw new NoSuchElementException(strings[34]);
      } else {
         // remove(0) shifts every later element down one place and returns the removed element.
         return list.remove(0);
      }
   }

   public static final boolean removeAllMatchingList(@NotNull List list, @NotNull Task predicate) throws IOException, SQLException {
      Preconditions.checkNotNullParameter(list, strings[41]);
      Preconditions.checkNotNullParameter(predicate, strings[42]);
      return removeMatchingList(list, predicate, true);
   }

   // Random-access lists are compacted in place: kept elements move to the front, then the tail is trimmed
   private static final boolean removeMatchingList(List list, Task predicate, boolean flag) throws IOException, SQLException {
      // Lists without RandomAccess, such as a linked list, may take linear time for each get or
      // set, so they use iterator removal instead.
      if (!(list instanceof RandomAccess)) {
         return removeMatching(TypeIntrinsics.asMutableIterable(list), predicate, flag);
      } else {
         // writeIndex counts the elements kept so far and is the slot the next kept element moves
         // to.
         int writeIndex = 0;
         int lastIndex = CollectionUtils.lastIndex(list);

         for(int i = 0; i <= lastIndex; ++i) {
            Object e = list.get(i);
            // An element is kept when its predicate result differs from the flag. For [1, 2, 3, 4]
            // with an is-even predicate and flag true: 1 stays at 0, 2 is skipped, 3 is set at
            // index 1, and 4 is skipped. That leaves writeIndex 2 and the list [1, 3, 3, 4].
            if (((Boolean)predicate.invoke(e)).booleanValue() != flag) {
               // Until the first element is dropped, each kept element is already in its slot, so
               // the set call is skipped.
               if (writeIndex != i) {
                  list.set(writeIndex, e);
               }

               ++writeIndex;
            }
         }

         // Any slot from writeIndex on holds stale values. If writeIndex reached the size, nothing
         // was dropped and the method returns false.
         if (writeIndex < list.size()) {
            int index = CollectionUtils.lastIndex(list);
            // Removal runs from the end so no element shifts. The post-decrement test stops after
            // removing writeIndex itself: with last index 3 and writeIndex 2, index 3 and then
            // index 2 are removed, leaving [1, 3].
            if (writeIndex <= index) {
               do {
                  list.remove(index);
               } while(index-- != writeIndex);
            }

            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Builds the table with one StringDecoder.decode call per entry. The static initializer runs it
    * once, before any public method can use an index.
    */
   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", -1241303387),
         StringDecoder.decode("", 1750459514),
         StringDecoder.decode("", -666799861),
         StringDecoder.decode("", -1699304906),
         StringDecoder.decode("", 247124482),
         StringDecoder.decode("", -794221703),
         StringDecoder.decode("", 900574787),
         StringDecoder.decode("", 48220982),
         StringDecoder.decode("", -1230537998),
         StringDecoder.decode("", 1956221524),
         StringDecoder.decode("", 60276333),
         StringDecoder.decode("", -516564859),
         StringDecoder.decode("", -366928587),
         StringDecoder.decode("", -688693713),
         StringDecoder.decode("", 2130001925),
         StringDecoder.decode("", 1508624514),
         StringDecoder.decode("", -816312891),
         StringDecoder.decode("", 1038284794),
         StringDecoder.decode("", 118745561),
         StringDecoder.decode("", 1037084516),
         StringDecoder.decode("", 966189172),
         StringDecoder.decode("", -1676702666),
         StringDecoder.decode("", -1102957446),
         StringDecoder.decode("", 1831018899),
         StringDecoder.decode("", 206694376),
         StringDecoder.decode("", 1939690201),
         StringDecoder.decode("", -1590106589),
         StringDecoder.decode("", 1584498074),
         StringDecoder.decode("", -561880583),
         StringDecoder.decode("", -1033122797),
         StringDecoder.decode("", -1944039697),
         StringDecoder.decode("", 502712077),
         StringDecoder.decode("", 1322447946),
         StringDecoder.decode("", 573544148),
         StringDecoder.decode("", -1373503699),
         StringDecoder.decode("", -1919678759),
         StringDecoder.decode("", 1665706343),
         StringDecoder.decode("", 187813753),
         StringDecoder.decode("", 750941355),
         StringDecoder.decode("", -1638033577),
         StringDecoder.decode("", -1408069460),
         StringDecoder.decode("", -518272473),
         StringDecoder.decode("", 670181370),
         StringDecoder.decode("", 132879380)
      };
   }
}
