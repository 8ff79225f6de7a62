/*
 * Runs one admin command against the database as a task. It stops with a message if the database
 * is closed, may require an extra permission depending on the player name given, then executes a
 * statement on the player-history table bound to that name and reports success to the sender. Any
 * exception, including a missing argument, ends in the manager's error handler.
 */
package welsara;

class CommandTask extends AbstractTask {
   protected final DatabaseManager manager;
   protected final Sender sender;
   protected final String[] args;
   protected final AdminCommandState handler;
   private static String[] strings;

   static {
      initStrings();
   }

   CommandTask(AdminCommandState handler, PluginHost plugin, DatabaseManager manager, Sender sender, String[] args) {
      super(plugin);
      this.handler = handler;
      this.manager = manager;
      this.sender = sender;
      this.args = args;
   }

   @Override
   public void run() {
      try {
         Database db = this.manager.getDatabase();

         // The early return below still passes through the finally block, so the database handle
         // is closed on every path.
         try {
            if (db.isClosed()) {
               sendMessage(this.sender, Message.DATABASE_CLOSED);
               return;
            }

            // The name is the second argument; with fewer than two arguments this throws, and the
            // outer catch hands that to handleError.
            String name = this.args[1];
            // Only names containing either of two fixed substrings trigger the extra permission
            // check.
            if (name.contains(strings[0]) || name.contains(strings[1])) {
               PunishmentUtilsKt.checkPermissions(this, new String[]{strings[2]});
            }

            // The same name fills all three parameters of the statement.
            StatementBinder query = db.prepare(strings[3] + Table.PLAYER_HISTORY + strings[4]).setStrings(name, name, name);

            try {
               this.manager.execute(query);
               sendMessage(this.sender, MessageColor.SUCCESS + strings[5]);
            } finally {
               if (query != null) {
                  query.close();
               }

            }
         } finally {
            if (db != null) {
               db.close();
            }

         }
      } catch (Exception e) {
         this.manager.handleError(e);
      }

   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", -739781906), StringDecoder.decode("", -1387778652), StringDecoder.decode("", 1802618538), StringDecoder.decode("", -1930784052), StringDecoder.decode("", 3337987), StringDecoder.decode("", -108745997)};
   }
}
