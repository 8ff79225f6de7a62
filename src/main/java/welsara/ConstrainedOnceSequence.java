/*
 * Wraps a Sequence so that it can be iterated only once, even across threads.
 */
package welsara;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

final class ConstrainedOnceSequence implements Sequence {
   private final AtomicReference source;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public Iterator iterator() {
      // getAndSet(null) gives the source to the first caller. Every later call, including a
      // concurrent one, sees null and gets IllegalStateException.
      Sequence current = (Sequence)this.source.getAndSet(null);
      if (current != null) {
         return current.iterator();
      } else {
         throw new IllegalStateException(strings[0]);
      }
   }

   public ConstrainedOnceSequence(@NotNull Sequence sequence) {
      Preconditions.checkNotNullParameter(sequence, strings[1]);
      this.source = new AtomicReference(sequence);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 530617967), StringDecoder.decode("", 2116460726)};
   }
}
