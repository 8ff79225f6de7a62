package welsara;

import org.jetbrains.annotations.Nullable;

// The scope text a record is stored with: none for the global scope, else the server's name.
final class ServerScopes {
   public static final ServerScopes INSTANCE = new ServerScopes();

   @Nullable
   public final String format(@Nullable String scope) {
      // A scope that is not global is stored exactly as given, with its letter case kept.
      return ScopeName.GLOBAL.matches(scope) ? null : scope;
   }

   private ServerScopes() {
   }
}
