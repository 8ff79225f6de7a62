/*
 * Static helpers that wrap one value in an immutable single-element list and give an Object[] form
 * of an array. Inputs and results are checked through Preconditions, using messages from a string
 * table that StringDecoder builds once when the class loads.
 */
package welsara;


import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class ArrayHelper {
   private static String[] strings;

   static {
      initStrings();
   }

   public static final List singletonList(Object element) {
      List list = Collections.singletonList(element);
      Preconditions.checkNotNullValue(list, strings[0]);
      return list;
   }

   public static final Object[] copyArray(@NotNull Object[] array, boolean isVarargs) {
      Preconditions.checkNotNullParameter(array, strings[8]);
      Object[] result;
      // A varargs array whose runtime type is exactly Object[] is returned as is. Any other array
      // is copied into a new Object[] of the same length, e.g. a String[] of length 3 gives an
      // Object[] of length 3 that can hold any Object.
      if (isVarargs && Preconditions.areEqual(array.getClass(), Object[].class)) {
         result = array;
      } else {
         Object[] copy = Arrays.copyOf(array, array.length, Object[].class);
         Preconditions.checkNotNullValue(copy, strings[9]);
         result = copy;
      }

      return result;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 162750372), StringDecoder.decode("", 1253083856), StringDecoder.decode("", -617049086), StringDecoder.decode("", 1833285011), StringDecoder.decode("", 2089208241), StringDecoder.decode("", -1928852250), StringDecoder.decode("", -608432330), StringDecoder.decode("", -1887581821), StringDecoder.decode("", -859917146), StringDecoder.decode("", -2088156827), StringDecoder.decode("", 2000420023), StringDecoder.decode("", 160516604)};
   }
}
