/*
 * Immutable singleton List with no elements. Its element-typed methods take Void, and the Object
 * overloads forward to them only for Void instances, answering "not found" for anything else.
 * Queries answer as an empty list does. Index access and any position other than zero throw
 * IndexOutOfBoundsException, and every mutator throws UnsupportedOperationException. The message
 * texts are in a strings array that the static initializer fills before INSTANCE is created, and
 * readResolve makes deserialization return that single instance.
 */
package welsara;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyList implements List, Serializable, RandomAccess, KMappedMarker {
   private static final long stringKey;
   protected static final EmptyList INSTANCE;
   private static String[] strings;

   /**
    * Equal to any empty List whatever its class, because equal lists must hold equal elements in
    * the same order.
    */
   public boolean equals(@Nullable Object other) {
      return other instanceof List && ((List)other).isEmpty();
   }

   /**
    * List.hashCode starts at 1 and folds in each element, so with no elements it stays 1; this
    * keeps the hash consistent with equals.
    */
   public int hashCode() {
      return 1;
   }

   public String toString() {
      return strings[0];
   }

   public int zeroSize() {
      return 0;
   }

   public final int size() {
      return this.zeroSize();
   }

   public boolean isEmpty() {
      return true;
   }

   public boolean containsElement(@NotNull Void element) {
      Preconditions.checkNotNullParameter(element, strings[1]);
      return false;
   }

   /**
    * A non-Void argument, including null, gives false without reaching the parameter check.
    */
   public final boolean contains(Object element) {
      return element instanceof Void ? this.containsElement((Void)element) : false;
   }

   /**
    * The result is true only for an empty argument, because any element in it would be missing
    * here.
    */
   public boolean containsAll(@NotNull Collection elements) {
      Preconditions.checkNotNullParameter(elements, strings[2]);
      return elements.isEmpty();
   }

   /**
    * Declared to return Void so that get can return its result, but it always throws, with the
    * index placed between strings[3] and a period.
    */
   public Void rejectIndex(int index) {
      throw new IndexOutOfBoundsException(strings[3] + index + '.');
   }

   public Object get(int index) {
      return this.rejectIndex(index);
   }

   public int indexOfElement(@NotNull Void element) {
      Preconditions.checkNotNullParameter(element, strings[4]);
      return -1;
   }

   public final int indexOf(Object element) {
      return element instanceof Void ? this.indexOfElement((Void)element) : -1;
   }

   public int lastIndexOfElement(@NotNull Void element) {
      Preconditions.checkNotNullParameter(element, strings[5]);
      return -1;
   }

   public final int lastIndexOf(Object element) {
      return element instanceof Void ? this.lastIndexOfElement((Void)element) : -1;
   }

   public Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }

   public ListIterator listIterator() {
      return EmptyIterator.INSTANCE;
   }

   /**
    * Zero is the only valid cursor position for an empty list; any other index, negative or
    * positive, throws.
    */
   public ListIterator listIterator(int index) {
      if (index != 0) {
         throw new IndexOutOfBoundsException(strings[6] + index);
      } else {
         return EmptyIterator.INSTANCE;
      }
   }

   /**
    * The only valid range is 0 to 0, which returns this list; for example, subList(0, 1) throws,
    * with both bounds in the message.
    */
   public List subList(int fromIndex, int toIndex) {
      if (fromIndex == 0 && toIndex == 0) {
         return this;
      } else {
         throw new IndexOutOfBoundsException(strings[7] + fromIndex + strings[8] + toIndex);
      }
   }

   /**
    * Replaces a deserialized copy with INSTANCE so that only one instance stays in use.
    */
   private final Object readResolve() {
      return INSTANCE;
   }

   public Object[] toArray() {
      return CollectionToArray.toArray(this);
   }

   public Object[] toArray(Object[] array) {
      return CollectionToArray.toArray(this, array);
   }

   public boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException(strings[11]);
   }

   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException(strings[12]);
   }

   public void clear() {
      throw new UnsupportedOperationException(strings[13]);
   }

   public boolean remove(Object element) {
      throw new UnsupportedOperationException(strings[14]);
   }

   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException(strings[15]);
   }

   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException(strings[17]);
   }

   public boolean add(Object element) {
      throw new UnsupportedOperationException(strings[19]);
   }

   public void add(int index, Object element) {
      throw new UnsupportedOperationException(strings[20]);
   }

   public Object remove(int index) {
      throw new UnsupportedOperationException(strings[21]);
   }

   public Object set(int index, Object element) {
      throw new UnsupportedOperationException(strings[22]);
   }

   private EmptyList() {
   }

   static {
      // initStrings runs before INSTANCE is created, so the array is filled before any method can
      // read it.
      stringKey = -7390468764508069838L;
      initStrings();
      INSTANCE = new EmptyList();
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", -1414324031), StringCipher.decode("", 1300236278), StringCipher.decode("", -878809114), StringCipher.decode("", -811989378), StringCipher.decode("", -704644722), StringCipher.decode("", -1983327201), StringCipher.decode("", 2118106116), StringCipher.decode("", 332705923), StringCipher.decode("", -934157022), StringCipher.decode("", -1073650189), StringCipher.decode("", -1266968390), StringCipher.decode("", 2021191555), StringCipher.decode("", 1990385199), StringCipher.decode("", -1460207554), StringCipher.decode("", 1268272896), StringCipher.decode("", -819139410), StringCipher.decode("", -53471105), StringCipher.decode("", -1572485086), StringCipher.decode("", 420504657), StringCipher.decode("", 389461368), StringCipher.decode("", 1050039758), StringCipher.decode("", -1432122011), StringCipher.decode("", 273892405)};
   }
}
