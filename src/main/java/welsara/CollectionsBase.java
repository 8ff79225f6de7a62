package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class CollectionsBase extends ArrayHelper {
   @NotNull
   public static final List emptyList() {
      return EmptyList.INSTANCE;
   }

   @NotNull
   public static final List listOf(@NotNull Object... elements) {
      // An empty array gives the shared empty list, not a list wrapped around the empty array.
      return elements.length > 0 ? Lists.asList(elements) : emptyList();
   }

   @NotNull
   public static final List orEmpty(@Nullable List list) {
      return list != null ? list : emptyList();
   }

   public static final int lastIndex(@NotNull List list) {
      // An empty list gives -1, so a loop up to and including lastIndex runs no times.
      return list.size() - 1;
   }
}
