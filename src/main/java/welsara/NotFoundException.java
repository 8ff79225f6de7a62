package welsara;

// Ends a command whose target could not be found; the sender gets TARGET_NOT_FOUND.
final class NotFoundException extends MessageException {
   /**
    * Every instance carries the same message.
    */
   public NotFoundException() {
      super(Message.TARGET_NOT_FOUND);
   }
}
