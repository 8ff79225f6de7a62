/*
 * A task that works out whose punishments to show and hands the lookup to the database manager.
 * run first replaces scope with the target that PunishmentUtilsKt.resolveTarget derives from the
 * sender, args and current scope. It then stops with NOT_ONLINE unless the sender is online, and
 * otherwise submits an OwnPunishmentsAction built with this task. The static getScope and getArgs
 * expose the resolved scope and the arguments to other code.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class OwnPunishmentsTask extends AbstractTask {
   @NotNull
   private String scope;
   @NotNull
   private final String[] args;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void run() {
      // scope is replaced before the submit below, so any read through getScope after submission
      // sees the resolved value rather than the initial one.
      this.scope = PunishmentUtilsKt.resolveTarget(this, this.getSender(), this.args, this.scope);
      // Only senders that are online may continue; others get the message and the task stops.
      if (!this.getSender().isOnline()) {
         AbstractTask.messageSink.throwUnchecked(Message.NOT_ONLINE);
         // Reached only if throwUnchecked returns; either way the branch ends in a throw.
         throw new KotlinNothingValueException();
      } else {
         this.getDatabaseManager().submit(false, new OwnPunishmentsAction(this));
      }
   }

   @NotNull
   public final String[] getArgs() {
      return this.args;
   }

   public OwnPunishmentsTask(@NotNull String[] args, @NotNull PluginHost host) {
      super(host);
      this.args = args;
      // scope starts as entry 12 of the string table until run replaces it.
      this.scope = strings[12];
   }

   /**
    * Static accessor that takes the task, because scope has no instance getter.
    */
   @NotNull
   public static final String getScope(OwnPunishmentsTask task) {
      return task.scope;
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", -1046467410),
            StringCipher.decrypt("", 462583354),
            StringCipher.decrypt("", -1429559336), StringCipher.decrypt("", 873043402),
            StringCipher.decrypt("", 886029934), StringCipher.decrypt("", -637796465),
            StringCipher.decrypt("", -1525782094),
            StringCipher.decrypt("", -482572190),
            StringCipher.decrypt("", 778759209), StringCipher.decrypt("", -47233860),
            StringCipher.decrypt("", 489199270),
            StringCipher.decrypt("", 177678757),
            StringCipher.decrypt("", -195766012)};
   }
}
