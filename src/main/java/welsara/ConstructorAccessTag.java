/*
 * Only the public DefaultConstructorMarker constructor is open to callers, and it delegates to the
 * private one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ConstructorAccessTag {
   public ConstructorAccessTag(DefaultConstructorMarker defaultArgs) {
      this();
   }

   private ConstructorAccessTag() {
   }
}
