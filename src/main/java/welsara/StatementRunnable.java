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
      DatabaseManager database = this.database;
      DatabaseManager.submit$default(database, false, (Task)(new DatabaseTask(database)), 1, (Object)null);
   }

   StatementRunnable(PluginHost context, Statement statement, Connection connection, DatabaseManager database, PluginListener listener, boolean forced0, boolean async0, boolean silent0, long timeoutMillis0) {
      this.context = context;
      this.statement = statement;
      this.connection = connection;
      this.database = database;
      this.listener = listener;
      this.forced = forced0;
      this.async = async0;
      this.silent = silent0;
      this.timeoutMillis = timeoutMillis0;
   }
}
