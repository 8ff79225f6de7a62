package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ConstructorGuard {
   private ConstructorGuard() {
   }

   public ConstructorGuard(DefaultConstructorMarker marker) {
      this();
   }
}
