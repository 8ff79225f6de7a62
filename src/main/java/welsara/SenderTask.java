package welsara;

import org.jetbrains.annotations.NotNull;

/** Refreshes an online player's name history row (name, UUID, IP) before the player is punished. */
final class SenderTask extends LambdaBase implements Task {
   private final Sender sender;

   SenderTask(@NotNull Sender sender) {
      super(1);
      this.sender = sender;
   }

   /**
    * The argument is taken to be the Database; any other type fails the cast with a
    * ClassCastException.
    */
   @Override
   public Object invoke(Object database) {
      ((Database) database).logUpdate(this.sender.getName(), this.sender.getUniqueIdString(), this.sender.getIpAddress(), true, true);
      return Unit.INSTANCE;
   }
}
