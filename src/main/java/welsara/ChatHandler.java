package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A one-off listener for typed input (a chat line or command), held by the PromptService. */
interface ChatHandler {
   /** Returns true when the input was meant for this handler. */
   boolean onCommand(@Nullable Endpoint endpoint, @NotNull InputKind kind, @NotNull String input);
}
