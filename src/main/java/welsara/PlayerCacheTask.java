package welsara;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * PlayerCacheCommand's database work: reads the words after the player name into a reason (a word
 * that names a template picks the template instead), keeps the name set up to date and answers the
 * sender with the formatted result.
 */
final class PlayerCacheTask extends LambdaBase implements Task {
   private final PlayerCacheCommand command;
   private final Sender sender;
   private final String[] args;

   PlayerCacheTask(@NotNull PlayerCacheCommand command, @NotNull Sender sender, @NotNull String[] args) {
      super(1);
      this.command = command;
      this.sender = sender;
      this.args = args;
   }

   @Override
   public Object invoke(Object value) {
      Database database = (Database) value;
      // With no arguments, the sender's own name is used.
      String player = this.args.length > 0 ? this.args[0] : this.sender.getName();
      // The type is always BAN here.
      ChatContext context = new ChatContext(PunishmentType.BAN, "");
      for (int i = 1; i < this.args.length; i++) {
         // Before each word, the remainder is set to that word and every word after it. For args
         // {"p", "a", "b"}: "a b", then "b".
         context.setRemainder(String.join(" ", Arrays.copyOfRange(this.args, i, this.args.length)));
         PlayerCacheCommand.appendOrResolveFor(this.command, context, this.args[i]);
      }

      // The reason is the trimmed buffer and may be empty.
      PunishmentData data = new PunishmentData(player, context.getBuffer().toString().trim(), null, this.sender.getName(), null, this.sender, null);
      // Removal runs before addition, and both use the same data.
      PlayerCacheCommand.removeFromSetFor(this.command, context, data);
      PlayerCacheCommand.addToSetFor(this.command, data);
      AbstractTask.sendMessage(this.sender, this.command.formatMessage(database, Message.PUNISHMENT_INFO, context, data));
      return Unit.INSTANCE;
   }
}
