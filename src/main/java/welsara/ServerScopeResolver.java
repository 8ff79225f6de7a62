package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The server scope an imported record gets: the scope argument resolved like a command's, with the
// server name as fallback.
final class ServerScopeResolver {
   public static final ServerScopeResolver INSTANCE = new ServerScopeResolver();

   /**
    * This only forwards to ArgumentResolver, which decides the rules, the null handling and how
    * the sender is used.
    */
   public final String resolve(@Nullable String scope, @NotNull String serverName, @NotNull Sender sender) {
      return ArgumentResolver.instance.resolveName(scope, serverName, sender);
   }

   private ServerScopeResolver() {
   }
}
