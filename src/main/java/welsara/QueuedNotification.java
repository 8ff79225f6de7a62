package welsara;

import org.jetbrains.annotations.NotNull;

// A message waiting in QueueProcessor's queue for its recipient; args are placeholder/value pairs.
final class QueuedNotification {
   private final Sender recipient;
   private final CharSequence message;
   /**
    * The array is stored as given, so later changes to it by the caller show here.
    */
   private final CharSequence[] args;

   @NotNull
   public final Sender getRecipient() {
      return this.recipient;
   }

   @NotNull
   public final CharSequence getMessage() {
      return this.message;
   }

   @NotNull
   public final CharSequence[] getArgs() {
      return this.args;
   }

   public QueuedNotification(@NotNull Sender recipient, @NotNull CharSequence message, @NotNull CharSequence[] args) {
      this.recipient = recipient;
      this.message = message;
      this.args = args;
   }
}
