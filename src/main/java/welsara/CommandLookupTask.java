package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * NameCheckCommand's database work: reads the stored name history row of the named player and lets
 * the command act when the stored name differs from the name it was given.
 */
final class CommandLookupTask extends LambdaBase implements Task {
   private final NameCheckCommand handler;
   private final String name;
   private final String target;

   CommandLookupTask(@NotNull NameCheckCommand handler, @Nullable String name, @Nullable String target) {
      super(1);
      this.handler = handler;
      this.name = name;
      this.target = target;
   }

   @Override
   public Object invoke(Object value) {
      Database database = (Database) value;
      EntryData stored = database.lookup(this.name);
      // A name with no stored row ends the task through the message sink with the not-found
      // message. The throw after it keeps the method from going on with a null row.
      if (stored == null) {
         AbstractTask.messageSink.throwUnchecked(Message.TARGET_NOT_FOUND);
         throw new KotlinNothingValueException();
      }
      // The name given and the target are paired into one entry, so the notice gets both.
      NameCheckCommand.sendNoticeFor(this.handler, database, stored, new PunishmentEntry(this.name, this.target));
      return Unit.INSTANCE;
   }
}
