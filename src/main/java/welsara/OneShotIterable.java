package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

final class OneShotIterable implements CharSequenceSource {
   private final AtomicReference source;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public Iterator iterator() {
      CharSequenceSource current = (CharSequenceSource)this.source.getAndSet((CharSequenceSource)null);
      if (current != null) {
         CharSequenceSource it = current;
         return it.iterator();
      } else {
         throw new IllegalStateException(strings[0]);
      }
   }

   public OneShotIterable(@NotNull CharSequenceSource sequence) {
      Intrinsics.checkNotNullParameter(sequence, strings[1]);
      this.source = new AtomicReference(sequence);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 530617967), StringDecoder.decode("", 2116460726)};
   }
}
