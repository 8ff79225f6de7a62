package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class IdCodecCompanion {
   private IdCodecCompanion() {
   }

   /**
    * Only this marker constructor is public; it delegates to the private one.
    */
   public IdCodecCompanion(DefaultConstructorMarker marker) {
      this();
   }
}
