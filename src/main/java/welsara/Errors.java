/*
 * Two error helpers. throwError always throws NoWhenBranchMatchedException. unsupportedOperation
 * only builds an UnsupportedOperationException, without throwing it, using the enum constant's
 * toString as the message.
 */
package welsara;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

final class Errors {
   @NotNull
   public static final Void throwError() {
      throw new NoWhenBranchMatchedException();
   }

   @NotNull
   public static final UnsupportedOperationException unsupportedOperation(@NotNull Enum resource) {
      return new UnsupportedOperationException(resource.toString());
   }
}
