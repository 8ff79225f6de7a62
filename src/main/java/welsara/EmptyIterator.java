/*
 * Provides one shared, stateless ListIterator that holds no elements. The position queries report
 * the start of an empty list. next and previous throw NoSuchElementException, and every mutator
 * throws UnsupportedOperationException with a message from a table that the static initializer
 * fills when the class loads.
 */
package welsara;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class EmptyIterator implements ListIterator, KMappedMarker {
   /**
    * Sole instance; the private constructor keeps callers from creating others.
    */
   protected static final EmptyIterator INSTANCE = new EmptyIterator();

   @Override
   public boolean hasNext() {
      return false;
   }

   @Override
   public boolean hasPrevious() {
      return false;
   }

   /**
    * The cursor of an empty list sits at position 0, so nextIndex gives 0 and previousIndex gives
    * -1.
    */
   @Override
   public int nextIndex() {
      return 0;
   }

   @Override
   public int previousIndex() {
      return -1;
   }

   @Override
   public Object previous() {
      return this.failPrevious();
   }

   @Override
   public Object next() {
      return this.failNext();
   }

   private EmptyIterator() {
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException(messages[1]);
   }

   @Override
   public void add(Object element) {
      throw new UnsupportedOperationException(messages[3]);
   }

   @Override
   public void set(Object element) {
      throw new UnsupportedOperationException(messages[4]);
   }

   private static String[] messages;

   private static final void initMessages() {
      messages = new String[] {StringDecoder.decode("", -2000872425), StringDecoder.decode("", 520399834), StringDecoder.decode("", -1925867319), StringDecoder.decode("", 707047316), StringDecoder.decode("", -1229307021)};
   }

   static {
      initMessages();
   }

   /**
    * It is declared to return Void so that next and previous can return its call, even though it
    * always throws.
    */
   public Void failNext() {
      throw new NoSuchElementException();
   }

   public Void failPrevious() {
      throw new NoSuchElementException();
   }
}
