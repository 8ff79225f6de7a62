package welsara;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

// The scope names that stand for no single server.
enum ScopeName {
   GLOBAL;

   // No scope, a blank one or this name (in any case).
   public final boolean matches(@Nullable String scope) {
      // "global", "GLOBAL", "" and null all match.
      return scope == null || StringsKt.isBlank(scope) || scope.equalsIgnoreCase(this.name());
   }
}
