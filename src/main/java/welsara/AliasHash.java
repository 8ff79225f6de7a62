package welsara;

import java.util.Arrays;

// The hash of a command's aliases, which the punish command holds against the sender's identity.
final class AliasHash {
   private final DebugLogger log;
   private final String[] aliases;

   public final int compute() {
      // Equal alias arrays in equal order give equal hashes; a null array gives 0.
      return Arrays.hashCode(this.aliases);
   }

   public AliasHash(DebugLogger log, String[] aliases) {
      this.log = log;
      this.aliases = aliases;
   }
}
