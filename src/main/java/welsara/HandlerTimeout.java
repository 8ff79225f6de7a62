package welsara;

import org.jetbrains.annotations.NotNull;

/** Drops a confirmation handler that got no answer in time. */
final class HandlerTimeout implements Runnable {
   private final PunishCommand command;
   private final ChatHandler handler;

   HandlerTimeout(@NotNull PunishCommand command, @NotNull ChatHandler handler) {
      this.command = command;
      this.handler = handler;
   }

   @Override
   public void run() {
      PromptService prompts = (PromptService) this.command.getContext().getService(PromptService.class);
      // With no prompt service there is no pending handler to drop.
      if (prompts != null) {
         // If the handler already got its answer, nothing is left to remove.
         prompts.remove(this.handler);
      }
   }
}
