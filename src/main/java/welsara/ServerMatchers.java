package welsara;

import org.jetbrains.annotations.Nullable;

final class ServerMatchers {
   /** A global scope covers every server; otherwise the names must match, ignoring case. */
   public static final ServerMatcher DEFAULT = new ServerMatcher() {
      @Override
      public boolean matches(@Nullable String scope, @Nullable String server) {
         // The server is compared only when the scope is not global; a null server then never
         // matches.
         return ScopeName.GLOBAL.matches(scope) || scope.equalsIgnoreCase(server);
      }
   };

   private ServerMatchers() {
   }
}
