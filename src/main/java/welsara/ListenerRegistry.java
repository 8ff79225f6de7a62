package welsara;

import org.jetbrains.annotations.NotNull;

/** Holds the pending input handlers. */
interface ListenerRegistry {
   /**
    * The handler stays in the registry until remove is called for it.
    */
   void addHandler(@NotNull ChatHandler handler);

   /** Removes the handler; false when it was already gone (answered or timed out). */
   boolean remove(@NotNull ChatHandler handler);
}
