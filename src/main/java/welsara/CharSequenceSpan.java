/*
 * Holds a text, start and end bounds and a two-argument function, and exposes them as a Kotlin
 * Sequence whose iterator is a RegexMatchIterator built over this object. The static getters hand
 * the fields to that iterator. The constructor rejects a null text or function.
 */
package welsara;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class CharSequenceSpan implements Sequence {
   private final CharSequence text;
   private final int start;
   private final int end;
   private final Function2 range;
   private static String[] strings;

   static {
      // This runs before any constructor, which is needed because the constructor reads entries 0
      // and 1 as its null-check messages.
      initStrings();
   }

   @Override
   public Iterator iterator() {
      // Each call builds a new iterator bound to this span.
      return new RegexMatchIterator(this);
   }

   public CharSequenceSpan(@NotNull CharSequence text, int start, int end, @NotNull Function2 range) {
      Preconditions.checkNotNull(text, strings[0]);
      Preconditions.checkNotNull(range, strings[1]);
      this.text = text;
      this.start = start;
      this.end = end;
      this.range = range;
   }

   public static final int getEnd(CharSequenceSpan span) {
      return span.end;
   }

   public static final CharSequence getText(CharSequenceSpan span) {
      return span.text;
   }

   public static final Function2 getRange(CharSequenceSpan span) {
      return span.range;
   }

   public static final int getStart(CharSequenceSpan span) {
      return span.start;
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 455991439),
            StringDecoder.decode("", -1568912544)};
   }
}
