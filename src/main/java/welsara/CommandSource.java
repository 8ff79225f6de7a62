package welsara;

import org.jetbrains.annotations.Nullable;

/** Something that knows which player record to store (read by SendCommandAction). */
interface CommandSource {
   /**
    * Null when there is no player record to store.
    */
   @Nullable
   EntryData getTarget();
}
