/*
 * Runnable that does one pass of table maintenance and migration on DatabaseManager's connection.
 * It gets the connection, returns if it is closed, and creates a statement. On a MySQL driver with
 * a matching configured table engine, it queries each table and runs a statement on any table
 * whose returned value matches. When async is false and the schema version is at most 674, it
 * migrates tables using fixed column lists. Exceptions go to manager.handleError, and afterwards,
 * when async is false, a no-op task is submitted to the manager.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;


import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

final class DatabaseCleanupTask implements Runnable {
   protected final boolean async;
   protected final LockdownTask session;
   protected final Statement statement;
   protected final Connection connection;
   protected final DatabaseManager manager;
   protected final PluginConfig settings;
   protected final boolean debug;
   protected final boolean verbose;
   protected final boolean enabled;
   protected final long delay;
   private static String[] strings;

   static {
      initStrings();
   }

   DatabaseCleanupTask(boolean async, LockdownTask session, Statement statement, Connection connection, DatabaseManager manager, PluginConfig settings, boolean debug, boolean verbose, boolean enabled, long delay) {
      this.async = async;
      this.session = session;
      this.statement = statement;
      this.connection = connection;
      this.manager = manager;
      this.settings = settings;
      this.debug = debug;
      this.verbose = verbose;
      this.enabled = enabled;
      this.delay = delay;
   }

   @Override
   public final void run() {
      // This flag controls both the migration step and the final no-op submission. When it is
      // true, only the engine check runs.
      boolean useCaching = this.async;
      try {
         Connection connection = manager.getConnection();
         // A null connection skips all database work but still reaches the final submission below.
         if (connection != null) {
            AutoCloseable connectionResource = connection;
            Throwable connectionError = null;
            try {
               Connection openConnection = connection;
               // Returning here also skips the final no-op submission, although the connection is
               // still closed by the finally block.
               if (openConnection.isClosed()) {
                  return;
               }

               // The statement and the connection are closed in reverse order through
               // closeFinally. If a close fails after an earlier error, the close failure is added
               // to that error instead of replacing it.
               AutoCloseable statementResource = openConnection.createStatement();
               Throwable statementError = null;
               try {
                  Statement statement = (Statement)statementResource;
                  if (DatabaseManager.Companion.isMySqlDriver(manager.getLogger().getConfig().getSqlDriver())) {
                     Preconditions.checkNotNullValue(statement, strings[0]);
                     for (Table table : Table.all()) {
                        // The engine comparison sits inside the loop, so a non-matching engine
                        // still walks every table but queries none.
                        if (Preconditions.areEqual((Object)manager.getLogger().getConfig().getTableEngine(), (Object)strings[1])) {
                           // The query is built by concatenating the table's string form and a
                           // closing single quote, and only the first result row is read.
                           ResultSet answer = statement.executeQuery(strings[2] + table + '\'');
                           if (answer.next()) {
                              String value = answer.getString(strings[3]);
                              DebugLogger logger = manager.getLogger();
                              if (logger.isLevelEnabled(100)) {
                                 logger.debug((Object)(strings[4] + table + strings[5] + value));
                              }

                              if (Preconditions.areEqual((Object)value, (Object)strings[6])) {
                                 BaseModule module = (BaseModule)manager;
                                 String message = strings[7] + table + strings[8];
                                 module.context.getLogger().info(message);

                                 // A failing statement is ignored here, so the loop goes on to the
                                 // remaining tables.
                                 try {
                                    statement.execute(strings[9] + table + strings[10]);
                                 } catch (SQLException ignored) {
                                 }
                              }
                           }
                        }
                     }
                  }

                  if (!useCaching) {
                     Preconditions.checkNotNullValue(statement, strings[11]);
                     // Migration runs only for schema versions up to 674 inclusive: 674 migrates,
                     // 675 skips.
                     if (manager.getSchemaVersion() <= 674) {
                        // The holder is shared with the NameLoader submitted on MySQL. Whatever
                        // value it holds when the loop runs is what migrateTable receives.
                        StringHolder holder = new StringHolder();
                        holder.value = strings[12];
                        if (DatabaseManager.Companion.isMySqlDriver(manager.getLogger().getConfig().getSqlDriver())) {
                           try {
                              // lets the checked exception be caught below
                              if (false) {
                                 throw (SQLException)null;
                              }

                              DatabaseManager.submit$default(manager, false, new NameLoader(holder), 1, null);
                           } catch (SQLException e) {
                              e.printStackTrace();
                           }
                        }

                        // Migratable tables get the nine-column list, and LEGACY, when not
                        // migratable, gets the three-column list. Other tables are left alone.
                        String[] columns = new String[]{strings[13], strings[14], strings[15], strings[16], strings[17], strings[18], strings[19], strings[20], strings[21]};
                        String[] legacyColumns = new String[]{strings[22], strings[23], strings[24]};

                        try {
                           for (Table table : Table.all()) {
                              if (table.isMigratable()) {
                                 DatabaseManager.migrateTable(manager, columns, statement, table, holder.value);
                              } else if (table == Table.LEGACY) {
                                 DatabaseManager.migrateTable(manager, legacyColumns, statement, table, holder.value);
                              }
                           }
                        } catch (SQLException e) {
                           // One SQLException stops the rest of the table loop and is only logged,
                           // not passed to handleError.
                           DebugLogger.logError(manager.getLogger(), e, 0, 2, null);
                        }
                     }
                  }
               } catch (Throwable t) {
                  // Records the failure so closeFinally can attach close errors to it, then
                  // rethrows it to the outer handler.
                  statementError = t;
                  throw t;
               } finally {
                  AutoCloseableKt.closeFinally(statementResource, statementError);
               }
            } catch (Throwable t) {
               connectionError = t;
               throw t;
            } finally {
               AutoCloseableKt.closeFinally(connectionResource, connectionError);
            }
         }
      } catch (Exception e) {
         // Any Exception from the block above lands here, including rethrown close failures, while
         // Errors propagate out of run.
         manager.handleError(e);
      }

      try {
         if (!useCaching) {
            // Submitted whether the database work succeeded or failed, unless the
            // closed-connection return was taken.
            DatabaseManager.submit$default(manager, false, NoOpTask.INSTANCE, 1, null);
         }
      } catch (Throwable e) {
         manager.handleError(e);
      }
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -688154339), StringDecoder.decode("", 398580389), StringDecoder.decode("", -635415376), StringDecoder.decode("", 1267907603), StringDecoder.decode("", -815606796), StringDecoder.decode("", -1409138965), StringDecoder.decode("", -904285599), StringDecoder.decode("", -306306752), StringDecoder.decode("", -240150345), StringDecoder.decode("", -1902970468), StringDecoder.decode("", 1038203791), StringDecoder.decode("", -393790837), StringDecoder.decode("", 1308421827), StringDecoder.decode("", 432374956), StringDecoder.decode("", 848014343), StringDecoder.decode("", -1103052547), StringDecoder.decode("", 930311676), StringDecoder.decode("", -1862616962), StringDecoder.decode("", 1496230441), StringDecoder.decode("", 713616606), StringDecoder.decode("", -419131285), StringDecoder.decode("", -1711809319), StringDecoder.decode("", 1813889367), StringDecoder.decode("", -256128787), StringDecoder.decode("", -1193570953)};
   }
}
