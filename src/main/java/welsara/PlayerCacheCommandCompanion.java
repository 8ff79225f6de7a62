package welsara;

/** PlayerCacheCommand's Kotlin companion object: it has no members of its own. */
final class PlayerCacheCommandCompanion {
   /**
    * The marker is ignored.
    */
   PlayerCacheCommandCompanion(Object marker) {
   }
}
