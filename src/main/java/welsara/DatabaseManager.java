package welsara;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Opens the configured database through a connection pool and runs the jobs' database work.
final class DatabaseManager extends BaseModule {
   public static final DriverResolver Companion = new DriverResolver(null);
   private static String database;
   private static String driver;
   private static String url;
   private HikariDataSource pool;
   private ThreadPoolExecutor executor;
   private String serverName;
   private long timeOffset;
   private int schemaVersion;
   private long lastPurge;

   @Override
   public void init() {
      PluginConfig config = ((DebugLogger) this.context.getService(DebugLogger.class)).getConfig();
      Table.setPrefix(config.getSqlPrefix());
      driver = Companion.resolveAlias(config.getSqlDriver());
      database = config.getSqlDatabase();
      // Embedded drivers keep their file in the data folder; the others connect to host:port.
      url = !Companion.isEmbedded(config.getSqlDriver())
         ? "jdbc:" + driver + "://" + config.getSqlHost() + ':' + config.getPort() + '/' + database
         : "jdbc:" + driver + ':' + new File(this.context.getDataFolder(), database).getAbsolutePath();
      this.executor = new ThreadPoolExecutor(1, Math.max(1, config.getPoolSize()), 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new RejectedTaskHandler(this));
      HikariConfig poolConfig = new HikariConfig();
      poolConfig.setPoolName(this.context.getName());
      poolConfig.setJdbcUrl(url);
      poolConfig.setUsername(config.getSqlUser());
      poolConfig.setPassword(config.getSqlPassword());
      poolConfig.setMaximumPoolSize(Math.max(1, config.getPoolSize()));

      try {
         this.pool = new HikariDataSource(poolConfig);
      } catch (RuntimeException e) {
         // Without a pool every job gets the closed database.
         this.logError(e);
      }
   }

   @Override
   public void reload() {
      if (this.pool != null) {
         this.pool.close();
         this.pool = null;
      }

      if (this.executor != null) {
         this.executor.shutdown();
      }
   }

   @Override
   public boolean isEnabled() {
      return this.pool != null && !this.pool.isClosed();
   }

   // A database over one pooled connection; the closed database when none can be had.
   @NotNull
   public final Database getDatabase() {
      if (this.pool != null) {
         try {
            return new SqlDatabase(this.context, this.pool.getConnection());
         } catch (SQLException e) {
            this.logError(e);
         }
      }

      return new SqlStorage(this.context);
   }

   // Runs the task with a database of its own, closed afterwards. Later on the pool's threads with the
   // caller's sender set; now on this thread, where a MessageException reaches the caller.
   public final void submit(boolean now, @NotNull Task task) {
      if (!now) {
         this.executor.execute(new TaskRunnable(this, (CommandSender2) AbstractTask.getSenderHolder().get(), task));
         return;
      }

      Database database = this.getDatabase();

      try {
         task.invoke(database);
      } catch (MessageException e) {
         throw e;
      } catch (DisabledException ignored) {
      } catch (Exception e) {
         this.handleError(e);
      } finally {
         try {
            database.close();
         } catch (Exception e) {
            this.logError(e);
         }
      }
   }

   public static void submit$default(DatabaseManager manager, boolean now, Task task, int mask, Object marker) {
      if ((mask & 1) != 0) {
         now = false;
      }

      manager.submit(now, task);
   }

   public final ResultSet runQuery(@NotNull StatementBinder query) {
      try {
         return query.getStatement().executeQuery();
      } catch (SQLException e) {
         throw new IllegalStateException(e);
      }
   }

   public final int runUpdate(@NotNull StatementBinder query) {
      try {
         return query.getStatement().executeUpdate();
      } catch (SQLException e) {
         throw new IllegalStateException(e);
      }
   }

   public final ResultSet runStatement(@NotNull StatementBinder query) {
      this.runUpdate(query);
      return null;
   }

   public final ResultSet runDefault(@NotNull StatementBinder query) {
      try {
         PreparedStatement statement = query.getStatement();
         return statement.execute() ? statement.getResultSet() : null;
      } catch (SQLException e) {
         throw new IllegalStateException(e);
      }
   }

   public final void handleError(@NotNull Throwable error) {
      this.logError(error);
   }

   public final void logError(@NotNull Throwable error) {
      DebugLogger.log$default((DebugLogger) this.context.getService(DebugLogger.class), error, 0, 2, null);
   }

   public final String getServerName() {
      return this.serverName;
   }

   public final void setServerName(@Nullable String serverName) {
      this.serverName = serverName;
   }

   // Difference between database time and the local clock, in milliseconds.
   public final long getTimeOffset() {
      return this.timeOffset;
   }

   public final void setTimeOffset(long timeOffset) {
      this.timeOffset = timeOffset;
   }

   public final String getTimeZoneId() {
      return TimeZone.getDefault().getID();
   }

   public final int getSchemaVersion() {
      return this.schemaVersion;
   }

   public final void setSchemaVersion(int schemaVersion) {
      this.schemaVersion = schemaVersion;
   }

   public final long getLastPurge() {
      return this.lastPurge;
   }

   public final void setLastPurge(long lastPurge) {
      this.lastPurge = lastPurge;
   }

   public static final String defaultDatabase() {
      return database;
   }

   public static final String defaultDriver() {
      return driver;
   }

   public static final String defaultUrl() {
      return url;
   }

   public DatabaseManager(@NotNull PluginHost context) {
      super(context);
   }
}
