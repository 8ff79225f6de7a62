package welsara;

import org.jetbrains.annotations.NotNull;

/** One line of an alt lookup: a status message and the name it is shown for. */
final class MessageLine {
   private final CharSequence message;
   private final String name;

   public final CharSequence getMessage() {
      return this.message;
   }

   public final String getName() {
      return this.name;
   }

   /**
    * Both values are stored as given, with no checks.
    */
   public MessageLine(@NotNull CharSequence message, @NotNull String name) {
      this.message = message;
      this.name = name;
   }
}
