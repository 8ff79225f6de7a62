package welsara;

import org.jetbrains.annotations.NotNull;

final class SenderCacheUpdate extends LambdaBase implements Task {
   protected final CommandSender2 sender;

   public final void execute(@NotNull Database database) {
      PunishmentCache.refresh(
         database, this.sender.getId(), this.sender.getName(), this.sender.getAddress(), false, false, 16, null
      );
   }

   @Override
   public Object invoke(Object value) {
      this.execute((Database)value);
      return Unit.INSTANCE;
   }

   SenderCacheUpdate(CommandSender2 sender) {
      super(1);
      this.sender = sender;
   }
}
