package welsara;

import org.jetbrains.annotations.NotNull;

final class Notifications {
   // Fills the message's placeholders and hands it to the recipient, as JSON text when asked; a copy can go to the console.
   public static final void send(@NotNull Database database, @NotNull Sender recipient, @NotNull CharSequence message, @NotNull CharSequence[] args, boolean json, boolean console) {
      // Placeholders are filled once, so the JSON, plain and console copies all get the same text.
      String text = TextUtils.replacePairs(message, args);
      if (json) {
         recipient.sendJson(text);
      } else {
         AbstractTask.messageSink.sendMessage(recipient, text);
      }

      if (console) {
         AbstractTask.messageSink.sendMessage(database.getConfig().getConsole(), text);
      }
   }

   /**
    * Bit 8 forces json off and bit 16 forces console off, whatever values were passed. Other bits
    * are ignored.
    */
   public static void send(Database database, Sender recipient, CharSequence message, CharSequence[] args, boolean json, boolean console, int mask, Object marker) {
      if ((mask & 8) != 0) {
         json = false;
      }

      if ((mask & 16) != 0) {
         console = false;
      }

      send(database, recipient, message, args, json, console);
   }

   private Notifications() {
   }
}
