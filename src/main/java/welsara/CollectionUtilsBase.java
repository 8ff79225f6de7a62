package welsara;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class CollectionUtilsBase extends EncodedStrings {
   public static final Object first(@NotNull Iterable iterable) {
      return CollectionsKt.first(iterable);
   }

   public static final Object last(@NotNull Iterable iterable) {
      return CollectionsKt.last(iterable);
   }

   @Nullable
   public static final Object firstOrNull(@NotNull Iterable iterable) {
      return CollectionsKt.firstOrNull(iterable);
   }

   @NotNull
   public static final List toList(@NotNull Iterable iterable) {
      return CollectionsKt.toList(iterable);
   }

   public static final boolean contains(@NotNull Iterable iterable, Object element) {
      return CollectionsKt.contains(iterable, element);
   }

   @NotNull
   public static final List sortedWith(@NotNull Iterable iterable, @NotNull Comparator comparator) {
      return CollectionsKt.sortedWith(iterable, comparator);
   }

   @NotNull
   public static final String joinToString(@NotNull Iterable iterable, @NotNull CharSequence separator, @NotNull CharSequence prefix, @NotNull CharSequence postfix, int limit, @NotNull CharSequence truncated, @Nullable Function1 transform) {
      return CollectionsKt.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform);
   }
}
