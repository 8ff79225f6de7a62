package welsara;

import org.jetbrains.annotations.Nullable;

/** Decides whether a punishment's server scope covers a server. */
interface ServerMatcher {
   /**
    * Either argument may be null, and each implementation decides what a null means.
    */
   boolean matches(@Nullable String scope, @Nullable String server);
}
