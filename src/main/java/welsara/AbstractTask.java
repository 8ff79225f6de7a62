/*
 * Base class for runnable jobs that share the plugin's services. The constructor fetches four
 * services from the host once and keeps them in final fields. The acting sender is not stored in
 * the task; it is read per thread. Subclasses override run(), the pre- and post-execute hooks do
 * nothing by default, and sendMessage forwards to one static sink shared by every task.
 */
package welsara;

import kotlin.NotImplementedError;

import org.jetbrains.annotations.NotNull;

abstract class AbstractTask
   implements Runnable {
   private final DebugLogger debugLogger;
   private final UserDataModule userDataModule;
   private final PunishmentHandler punishmentHandler;
   private final DatabaseManager databaseManager;
   protected final PluginHost context;
   /**
    * Holds the acting Sender for each thread. Code that runs a task must set it through
    * getSenderHolder() on the same thread before getSender() is called, or the not-null check
    * there fails.
    */
   private static final ThreadLocal senderHolder = new ThreadLocal<Sender>();

   public final DebugLogger getDebugLogger() {
      return debugLogger;
   }

   public final UserDataModule getUserDataModule() {
      return userDataModule;
   }

   public final PunishmentHandler getPunishmentHandler() {
      return punishmentHandler;
   }

   public final DatabaseManager getDatabaseManager() {
      return databaseManager;
   }

   public final Sender getSender() {
      Object object = senderHolder.get();
      Preconditions.checkNotNull(object);
      return (Sender) object;
   }

   @Override
   public void run() {
      // Reached only when a subclass does not override run().
      throw new NotImplementedError();
   }

   public void onPreExecute() {
   }

   public void onPostExecute() {
   }

   public final PluginHost getContext() {
      return context;
   }

   public AbstractTask(@NotNull PluginHost context) {
      this.context = context;
      Object service = this.context.getService(DebugLogger.class);

      debugLogger = (DebugLogger) service;
      service = this.context.getService(UserDataModule.class);

      userDataModule = (UserDataModule) service;
      service = this.context.getService(PunishmentHandler.class);

      punishmentHandler = (PunishmentHandler) service;
      service = this.context.getService(DatabaseManager.class);

      databaseManager = (DatabaseManager) service;
   }

   public static final ThreadLocal getSenderHolder() {
      return senderHolder;
   }

   public static final void sendMessage(@NotNull Sender sender, @NotNull CharSequence msg) {
      AbstractTask.messageSink.sendMessage(sender, msg);
   }

   protected static final MessageSender messageSink = new MessageSender(null);
}
