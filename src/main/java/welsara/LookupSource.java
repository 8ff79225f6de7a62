// Stand-in: the online name -> UUID lookup is an outside web service that can't be had here,
// so this source finds nothing and callers fall back to their "not found" answer.
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class LookupSource {
   public static final LookupSource DEFAULT = new LookupSource();

   /**
    * Always null, so every caller gets its not-found answer.
    */
   @Nullable
   public final NameUuidPair lookup(@NotNull String name) {
      return null;
   }

   // the name to a UUID: the same outside service, so nothing is found
   @Nullable
   public final String findName(@NotNull String uuid) {
      // Always null.
      return null;
   }
}
