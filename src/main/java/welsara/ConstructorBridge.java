/*
 * Holder that cannot be usefully built, with a private constructor and a public marker constructor
 * that delegates to it.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ConstructorBridge {
   private ConstructorBridge() {
   }

   public ConstructorBridge(DefaultConstructorMarker marker) {
      this();
   }
}
