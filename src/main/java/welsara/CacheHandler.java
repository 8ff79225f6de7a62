package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Companion of {@link SharedCache}. */
final class CacheHandler {
   /**
    * Takes only the marker and holds no state.
    */
   CacheHandler(DefaultConstructorMarker marker) {
   }
}
