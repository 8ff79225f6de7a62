package welsara;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * The punish command: its work runs on the database threads (PunishCommandLambda). An online target
 * is punished at once; an offline one after the sender confirms (ConditionalMessageHandler).
 */
final class PunishCommand extends BaseCommand {
   private final ExemptionManager exemptions = new ExemptionManager(this);

   public PunishCommand(@NotNull PluginHost context) {
      // The English locale keeps the lower-cased command name independent of the server's default
      // locale.
      super(PunishmentType.PRIMARY.name().toLowerCase(Locale.ENGLISH), context);
   }

   @NotNull
   public final ExemptionManager getExemptions() {
      return this.exemptions;
   }

   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] args) {
      // The work is handed to the database threads, and execute returns at once.
      this.getDatabaseManager().submit(false, new PunishCommandLambda(this, sender, args));
   }

   /** Stores the record built for an online target and removes the target from the server. */
   public final void punishOnline(@NotNull PunishmentRequest request, @NotNull Database database, @NotNull Sender target) {
      PunishmentRecord record = request.getRecord();
      try {
         // the call leaves the flag at its default (the $default bridge): stored here, then brought to the players
         PunishmentUtilsKt.applyPunishment(database, record, false, 2, null);
      } catch (java.io.IOException | java.sql.SQLException e) {
         // Checked database errors are rethrown unchecked, so the kick below never happens for a
         // record that failed to store.
         throw new IllegalStateException(e);
      }
      String message = database.applyRecord(Message.BANNED, record).toString();
      // The message is built here and only the kick goes through runSync.
      this.getContext().runSync(() -> target.kick(message));
   }

   /** Shows the sender the reason the punishment will carry. */
   public static final void sendConfirmation(@NotNull PunishCommand command, @NotNull Database database, @NotNull PunishmentRequest request, @NotNull CharSequence reason) {
      // An empty reason sends nothing.
      if (reason.length() > 0) {
         request.reply(database, reason);
      }
   }

   /** The sender confirmed the punishment of an offline target: store it. */
   public final void confirmOffline(@NotNull PunishmentRequest request) {
      this.getDatabaseManager().submit(false, database -> {
         Database db = (Database) database;
         PunishmentTemplate template = request.getTemplate();
         // The record has no IP and an end time of 0, so the stored punishment is permanent. It is
         // active, not an IP ban, and has id -1 until stored.
         PunishmentRecord record = new PunishmentRecord(request.getType(), request.getTargetUuid(), null, request.getReason(),
               request.getExecutorUuid(), request.getExecutorName(), request.getScope(), request.getOrigin(),
               request.getTime(), 0L, template.getKind(), request.isSilent(), false, true, -1L);
         // Set before storing, so the request holds the record even if applyPunishment fails.
         request.setRecord(record);
         PunishmentUtilsKt.applyPunishment(db, record, false, 2, null);
         return Unit.INSTANCE;
      });
   }
}
