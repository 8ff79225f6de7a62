/*
 * A task whose run checks the sender against two permission entries from its string table, then
 * submits a ResolveTargetAction built with this task to the database manager. args is kept
 * unchanged and exposed through getArgs.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class PlayerHistoryTask extends AbstractTask {
   @NotNull
   private final String[] args;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void run() {
      PunishmentUtilsKt.checkPermissions(this, new String[]{strings[0], strings[1]});
      this.getDatabaseManager().submit(false, new ResolveTargetAction(this));
   }

   @NotNull
   public final String[] getArgs() {
      return this.args;
   }

   public PlayerHistoryTask(@NotNull String[] args, @NotNull PluginHost host) {
      super(host);
      this.args = args;
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", -1571583239),
            StringCipher.decrypt("", -1175475952)};
   }
}
