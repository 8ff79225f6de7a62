package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/** Collection helpers under the names the cache code calls them by. */
final class CollectionUtil {
   @NotNull
   public static List emptyList() {
      return CollectionsKt.emptyList();
   }

   /** Removes every element the filter accepts; true when one was removed. */
   public static boolean removeIf(@NotNull Iterable iterable, @NotNull Filter filter) throws IOException, SQLException {
      return CollectionHelpers.removeAllMatching(iterable, filter);
   }

   private CollectionUtil() {
   }
}
