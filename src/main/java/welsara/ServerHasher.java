package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The server scope an imported record gets: the scope argument resolved like a command's, with the
// server name as fallback.
final class ServerHasher {
   public static final ServerHasher INSTANCE = new ServerHasher();

   public final String hash(@Nullable String scope, @NotNull String serverName, @NotNull Sender sender) {
      return ArgumentResolver.instance.resolveName(scope, serverName, sender);
   }

   private ServerHasher() {
   }
}
