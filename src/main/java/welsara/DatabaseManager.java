package welsara;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Opens the configured database through a connection pool and runs the jobs' database work.
final class DatabaseManager extends BaseModule {
   public static final DriverResolver Companion = new DriverResolver(null);
   /**
    * These three are static, so the manager that last ran init sets them for every reader of
    * defaultDatabase, defaultDriver and defaultUrl.
    */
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
      // The prefix is set before any table name is built below.
      Table.setPrefix(config.getSqlPrefix());
      driver = Companion.resolveAlias(config.getSqlDriver());
      database = config.getSqlDatabase();
      // Embedded drivers keep their file in the data folder; the others connect to host:port.
      url = !Companion.isEmbedded(config.getSqlDriver())
         ? "jdbc:" + driver + "://" + config.getSqlHost() + ':' + config.getPort() + '/' + database
         : "jdbc:" + driver + ':' + new File(this.context.getDataFolder(), database).getAbsolutePath();
      // The queue is an unbounded LinkedBlockingQueue. The executor adds threads past the core one
      // only when its queue is full, so jobs run one at a time on the single core thread. Tasks
      // are rejected only after shutdown, and those go to RejectedTaskHandler.
      this.executor = new ThreadPoolExecutor(1, Math.max(1, config.getPoolSize()), 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new RejectedTaskHandler(this));
      HikariConfig poolConfig = new HikariConfig();
      poolConfig.setPoolName(this.context.getName());
      poolConfig.setJdbcUrl(url);
      poolConfig.setUsername(config.getSqlUser());
      poolConfig.setPassword(config.getSqlPassword());
      // Math.max turns a zero or negative configured size into 1.
      poolConfig.setMaximumPoolSize(Math.max(1, config.getPoolSize()));

      try {
         // The pool connects here. A failure throws into the catch below and leaves pool null.
         this.pool = new HikariDataSource(poolConfig);
         // After connecting: the schema setup now; then, on the pool's threads, the table cleanup and column
         // migration, the database clock offset and this server's name; and hourly the purge of expired rows
         // (which itself runs at most once in 20 hours). A job that fails logs it; the start goes on.
         this.submit(true, database -> {
            this.initialize((Database) database, false, false);
            return Unit.INSTANCE;
         });
         this.executor.execute(new DatabaseCleanupTask(false, null, null, null, this, config, false, false, true, 0L));
         this.executor.execute(new StatementRunnable(this.context, null, null, this, null, false, true, false, 0L));
         this.submit(new ServerNameSync(this));
         // In ticks at 20 a second: the first run after 1200 (60 s), then every 72000 (one hour).
         this.context.runAsyncTimer(() -> this.submit(database -> {
            ((Database) database).purgeExpired(false);
            return Unit.INSTANCE;
         }), 1200L, 72000L);
      } catch (RuntimeException e) {
         // Without a pool every job gets the closed database.
         this.logError(e);
      }
   }

   @Override
   public void reload() {
      // Once the pool is null, jobs still queued get the closed database from getDatabase.
      if (this.pool != null) {
         this.pool.close();
         this.pool = null;
      }

      if (this.executor != null) {
         // shutdown lets queued jobs finish but refuses new ones. Only init builds a new executor.
         this.executor.shutdown();
      }
   }

   // A database over one pooled connection; the closed database when none can be had.
   @NotNull
   public final Database getDatabase() {
      if (this.pool != null) {
         try {
            // Each call borrows its own connection. The caller closes the database it gets, as
            // submit does in its finally.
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
         // The sender is read here on the calling thread and carried into the job.
         this.executor.execute(new TaskRunnable(this, (Sender) AbstractTask.getSenderHolder().get(), task));
         return;
      }

      Database database = this.getDatabase();

      try {
         // MessageException is rethrown. KotlinNothingValueException, which ends a task that has
         // already sent its message, is dropped. Anything else is logged.
         task.invoke(database);
      } catch (MessageException e) {
         throw e;
      } catch (KotlinNothingValueException ignored) {
      } catch (Exception e) {
         this.handleError(e);
      } finally {
         try {
            // Runs whether or not the task failed. A failure to close is only logged.
            database.close();
         } catch (Exception e) {
            this.logError(e);
         }
      }
   }

   // The default runs the task now: the callers that leave it out read the task's results right after the call
   // (the login ban check, the collation read before the table migration, the login refusal).
   public static void submit$default(DatabaseManager manager, boolean now, Task task, int mask, Object marker) {
      // Bit 1 stands for now, the only parameter with a default.
      if ((mask & 1) != 0) {
         now = true;
      }

      manager.submit(now, task);
   }

   public final ResultSet runQuery(@NotNull StatementBinder query) {
      try {
         // SQL errors surface as IllegalStateException, with the SQLException as cause.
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
      // The update count is dropped; the result is always null.
      this.runUpdate(query);
      return null;
   }

   public final ResultSet runDefault(@NotNull StatementBinder query) {
      try {
         PreparedStatement statement = query.getStatement();
         // Null when the statement gave an update count instead of rows.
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

   private Endpoint endpoint;

   public final Endpoint getEndpoint() {
      return this.endpoint;
   }

   public final void setEndpoint(@Nullable Endpoint endpoint) {
      this.endpoint = endpoint;
   }

   // Runs the task later on the pool's threads.
   public final void submit(@NotNull Task task) {
      this.submit(false, task);
   }

   // The host, for lookups that need the platform or the plugin name.
   public final PluginHost plugin = this.context;

   private final HashMap endpoints = new HashMap();

   // The known endpoints by name; setEndpoint adds to them.
   public final HashMap getEndpoints() {
      // The current endpoint is stored here on each read, not by setEndpoint. A later endpoint
      // with the same name replaces it, and one without a name is never stored.
      if (this.endpoint != null && this.endpoint.getName() != null) {
         this.endpoints.put(this.endpoint.getName(), this.endpoint);
      }
      return this.endpoints;
   }

   // Server names seen by this manager: the current one first.
   public final Collection<String> getKnownServerNames() {
      // LinkedHashSet drops duplicates and keeps first-seen order, so the current name stays first
      // even when an endpoint shares it.
      LinkedHashSet<String> names = new LinkedHashSet<>();
      if (this.serverName != null) {
         names.add(this.serverName);
      }
      for (Object endpoint : this.getEndpoints().values()) {
         names.add(((Endpoint) endpoint).getName());
      }
      return names;
   }

   // A connection from the pool, or null while there is no pool. The caller closes it.
   @Nullable
   public final Connection getConnection() throws SQLException {
      return this.pool != null ? this.pool.getConnection() : null;
   }

   @NotNull
   public final DebugLogger getLogger() {
      return (DebugLogger) this.context.getService(DebugLogger.class);
   }

   // The current time by the database clock, as SqlDatabase.getCurrentTime computes it.
   public final long getCurrentTime() {
      // E.g. an offset of -2000 with a local clock of 10000 gives 8000.
      return System.currentTimeMillis() + this.timeOffset;
   }

   public final void handle(@NotNull Throwable error) {
      this.handleError(error);
   }

   // Runs one update statement.
   public final void execute(@NotNull StatementBinder query) {
      this.runUpdate(query);
   }

   public final int[] executeBatch(@NotNull Statement statement) throws SQLException {
      return statement.executeBatch();
   }

   // True while more than the given number of database jobs wait for a thread.
   public final boolean shouldThrottle(int pending) {
      // E.g. shouldThrottle(10) is true from the eleventh queued job. It is always false before
      // init has made an executor.
      return this.executor != null && this.executor.getQueue().size() > pending;
   }

   // The SQL for "now" in time comparisons: a placeholder, bound with the database time (setNow).
   @NotNull
   public final String nowExpression() {
      return "?";
   }

   // Gives the listed columns (definitions) of the table the collation read from the database.
   public static void migrateTable(@NotNull DatabaseManager manager, @NotNull String[] columns, @NotNull Statement statement, @NotNull Table table, @NotNull String collation) throws SQLException {
      for (String column : columns) {
         // One ALTER per column, sent together in one batch. MODIFY is MySQL and MariaDB syntax,
         // e.g. ALTER TABLE <table> MODIFY reason TEXT COLLATE utf8mb4_unicode_ci.
         statement.addBatch("ALTER TABLE " + table + " MODIFY " + column + " COLLATE " + collation);
      }
      statement.executeBatch();
   }

   // Runs the schema setup (table creation and migrations) on the database again; with log set, says so.
   public final void initialize(@NotNull Database database, boolean newDatabase, boolean log) {
      // Only SqlDatabase has tables; the closed database skips setup without a word.
      if (!(database instanceof SqlDatabase)) {
         return;
      }
      SqlDatabase sql = (SqlDatabase) database;
      if (log) {
         this.context.getLogger().info("Setting up the database tables");
      }
      sql.initializeDatabase(database, newDatabase, this.getLogger(), sql.getTableInfo());
   }

   // The driver class for a configured driver name; the jar, if needed, is <data folder>/libs/<class>.jar.
   @Nullable
   public final DriverInfo findDriverInfo(@NotNull DebugLogger logger, @NotNull String driverName) {
      String className;
      // Locale.ENGLISH keeps the lower-casing free of the default locale, so "MySQL" and "MYSQL"
      // both match.
      switch (driverName.toLowerCase(java.util.Locale.ENGLISH)) {
         case "mysql":
            className = "com.mysql.cj.jdbc.Driver";
            break;
         case "mariadb":
            className = "org.mariadb.jdbc.Driver";
            break;
         case "postgresql":
            className = "org.postgresql.Driver";
            break;
         case "h2":
            className = "org.h2.Driver";
            break;
         case "sqlite":
            className = "org.sqlite.JDBC";
            break;
         default:
            // An unknown name is logged at debug level only and gives null.
            logger.debug((Object) ("No driver known for " + driverName));
            return null;
      }
      return new DriverInfo(className, null);
   }

   // The driver from the class path, or else (when allowed) from its jar in the data folder; null if neither has it.
   @Nullable
   public final Driver loadDriver(@NotNull DriverInfo info, boolean fromJar) {
      try {
         // Needs a public no-argument constructor. Any other reflective failure is thrown as
         // IllegalStateException.
         return (Driver) Class.forName(info.getClassName()).getConstructor().newInstance();
      } catch (ClassNotFoundException e) {
         if (!fromJar) {
            return null;
         }
         // E.g. org.h2.Driver is looked for at <data folder>/libs/org.h2.Driver.jar.
         return Companion.loadDriver(info, new File(new File(this.context.getDataFolder(), "libs"), info.getClassName() + ".jar"));
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }
   // Runs the task on the server thread after the given ticks.
   public final void runLater(@NotNull Runnable task, long ticks) {
      this.context.runSyncLater(task, ticks);
   }

   // Runs the task now, on this thread, with a database of its own.
   public final void runSync(@NotNull Task task) {
      this.submit(true, task);
   }

   // The server the sender is on.
   @Nullable
   public final String getServerName(@NotNull Sender sender) {
      return sender.getServerName();
   }

   public final String getDefaultServerName() {
      return this.getServerName();
   }
}
