package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;

// OwnPunishmentsTask's database step: sends the sender's own punishments of every type within the server
// scope the task resolved, at most 10 per type.
final class OwnPunishmentsAction extends LambdaBase implements Task {
   private final OwnPunishmentsTask task;

   public final void send(@NotNull Database database) {
      Sender sender = this.task.getSender();
      String uuid = sender.getUniqueIdString();
      boolean found = false;
      // One query per type, so up to 10 lines for each type.
      for (PunishmentType type : PunishmentType.allTypes()) {
         // The scope is read through the static accessor because the task's field is private.
         List records = database.findRecords(uuid, type, OwnPunishmentsTask.getScope(this.task), 10);
         for (Object record : records) {
            found = true;
            AbstractTask.sendMessage(sender, database.applyRecord(Message.PUNISHMENT_INFO, (PunishmentRecord) record));
         }
      }

      // Set by any record of any type, so NO_PUNISHMENT_FOUND comes only when every type returned
      // nothing.
      if (!found) {
         AbstractTask.sendMessage(sender, Message.NO_PUNISHMENT_FOUND);
      }
   }

   @Override
   public Object invoke(Object value) {
      this.send((Database) value);
      return Unit.INSTANCE;
   }

   OwnPunishmentsAction(OwnPunishmentsTask task) {
      super(1);
      this.task = task;
   }
}
