/*
 * Wraps an array as a fixed-size List backed by that array, so a write through either one shows in
 * the other.
 */
package welsara;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class Lists {
   @NotNull
   static final List asList(@NotNull Object[] array) {
      return Arrays.asList(array);
   }
}
