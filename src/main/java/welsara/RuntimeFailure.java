/*
 * Unchecked exception with an optional message, adding nothing to RuntimeException.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

public final class RuntimeFailure extends RuntimeException {
   public RuntimeFailure() {
   }

   public RuntimeFailure(@Nullable String message) {
      super(message);
   }
}
