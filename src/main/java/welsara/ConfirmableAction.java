package welsara;

/** An action that waits for its sender to type a confirmation. */
interface ConfirmableAction {
   /** The input that confirms the action. */
   String getCommand();

   /** What the action will do, for the message sent once it is confirmed. */
   String getDescription();
}
