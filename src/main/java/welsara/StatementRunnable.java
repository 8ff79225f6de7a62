/*
 * Holds a statement, its connection, a database manager, a listener and several options, all set
 * once by the constructor. run reads only the database field and submits a new DatabaseTask for it
 * to that same manager.
 */
package welsara;

import java.sql.Connection;
import java.sql.Statement;

final class StatementRunnable implements Runnable {
   protected final boolean silent;
   protected final boolean async;
   protected final long timeoutMillis;
   protected final PluginHost context;
   protected final boolean forced;
   protected final PluginListener listener;
   protected final Statement statement;
   protected final DatabaseManager database;
   protected final java.sql.Connection connection;

   @Override
   public final void run() {
      // The other fields are not read here; only the manager is handed to the new task.
      DatabaseManager.submit$default(this.database, false, new DatabaseTask(this.database), 1, null);
   }

   StatementRunnable(PluginHost context, Statement statement, Connection connection, DatabaseManager database, PluginListener listener, boolean forced, boolean async, boolean silent, long timeoutMillis) {
      this.context = context;
      this.statement = statement;
      this.connection = connection;
      this.database = database;
      this.listener = listener;
      this.forced = forced;
      this.async = async;
      this.silent = silent;
      this.timeoutMillis = timeoutMillis;
   }
}
