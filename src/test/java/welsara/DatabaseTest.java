package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database layer against a real H2 in-memory database. The plug-in's settings keys are hidden (all the
 * same empty key), so the settings cannot name H2; the pool DatabaseManager builds is pointed at H2 through
 * HikariCP's own configuration file (system property hikaricp.configurationFile), read by HikariConfig.
 */
class DatabaseTest {
    /** Held here: a logger no one holds may be collected, and with it the handler a test gives it. */
    private static final Logger LOGGER = Logger.getLogger("DatabaseTest");
    private final Map<Class<?>, BaseModule> services = new HashMap<>();
    private PluginHost host;
    private DatabaseManager manager;
    private final List<Runnable> timers = new ArrayList<>();

    @TempDir
    Path temp;

    @BeforeEach
    void setUp() throws Exception {
        File data = this.temp.resolve("data").toFile();
        this.host = TestHost.create(this.services, List.of(), LOGGER, data, Map.of("loadFile", TestHost.LOAD_FILE,
                "runAsyncTimer", (p, m, a) -> {
                    this.timers.add((Runnable) a[0]);
                    return null;
                }));
        ServiceLocator.INSTANCE.setPlugin(this.host);
        this.services.put(DebugLogger.class, new DebugLogger(this.host));
        // the settings as the start reads them from the (hidden, so absent) settings file: all defaults
        new PluginConfig(this.host, new ConfigLoader(this.host));
        this.manager = new DatabaseManager(this.host);
        this.services.put(DatabaseManager.class, this.manager);
    }

    @AfterEach
    void tearDown() {
        // Cleared so the next test's init does not read this file; reload then closes whatever
        // pool init opened, even after a failure.
        System.clearProperty("hikaricp.configurationFile");
        this.manager.reload();
        ServiceLocator.INSTANCE.setPlugin(null);
    }

    /** Starts the manager on an H2 in-memory database named after the test. */
    private void startOnH2(String name) throws Exception {
        Path file = this.temp.resolve("hikari.properties");
        Files.writeString(file, "dataSourceClassName=org.h2.jdbcx.JdbcDataSource\n"
                + "dataSource.url=jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1\n");
        // HikariConfig reads the property while init builds the pool, so it must be set first.
        System.setProperty("hikaricp.configurationFile", file.toString());
        this.manager.init();
    }

    private static String sessionOf(Database database) throws Exception {
        try (StatementBinder query = database.prepare("SELECT SESSION_ID()")) {
            ResultSet result = QueryRouter.route(query);
            assertTrue(result.next());
            return result.getString(1);
        }
    }

    @Test
    void managerHandsOutPooledConnectionsAndTakesThemBack() throws Exception {
        startOnH2("pool");

        // two databases open at once hold two connections of the pool
        Database first = this.manager.getDatabase();
        Database second = this.manager.getDatabase();
        assertInstanceOf(SqlDatabase.class, first);
        assertFalse(first.isClosed());
        String firstSession = sessionOf(first);
        String secondSession = sessionOf(second);
        // Different session ids show two distinct connections.
        assertNotEquals(firstSession, secondSession);
        first.close();
        second.close();
        assertTrue(first.isClosed());

        // closing gave the connections back: the next database on this thread gets one of them again
        Database again = this.manager.getDatabase();
        // The pool gives no order, so either session may come back; only membership is checked.
        assertTrue(Set.of(firstSession, secondSession).contains(sessionOf(again)));
        again.close();

        // a task submitted with the default, as most callers do, runs now with a database of its own,
        // closed after the task
        List<Database> given = new ArrayList<>();
        // Kotlin's default-argument bridge: mask 1 makes the first parameter take its default, so
        // the false given is ignored; the trailing null is the unused marker.
        DatabaseManager.submit$default(this.manager, false, database -> given.add((Database) database), 1, null);
        assertInstanceOf(SqlDatabase.class, given.get(0));
        assertTrue(given.get(0).isClosed());

        // at the end the pool is closed and the jobs get the closed database
        this.manager.reload();
        assertInstanceOf(SqlStorage.class, this.manager.getDatabase());
    }

    @Test
    void failedConnectionGivesTheClosedDatabase() throws Exception {
        // the start's own settings (all empty) name no driver: the pool cannot open
        this.manager.init();

        Database database = this.manager.getDatabase();
        assertInstanceOf(SqlStorage.class, database);
        // what the callers ask of it: closed, nothing found, nothing counted, no statements
        assertTrue(database.isClosed());
        assertNull(database.findRecord("uuid", PunishmentType.allTypes()[0], null));
        assertTrue(database.findRecords("uuid", PunishmentType.allTypes()[0], null, 10).isEmpty());
        assertEquals(0L, database.countAll());
        // The closed database refuses statements outright rather than answering empty.
        assertThrows(UnsupportedOperationException.class, () -> database.prepare("SELECT 1"));
    }

    @Test
    void binderBindsValuesInTheOrderGiven() throws Exception {
        startOnH2("binder");
        Database database = this.manager.getDatabase();
        try (StatementBinder query = database.prepare("SELECT CAST(? AS VARCHAR), CAST(? AS BIGINT), CAST(? AS VARCHAR),"
                + " CAST(? AS VARCHAR), CAST(? AS VARCHAR)")) {
            // with the statement mode at its hidden value, every statement gets the binder that logs it on close
            assertInstanceOf(LoggingStatementBinder.class, query);
            // setString binds position 1, setLong 2, and setStrings fills 3, 4 and 5 in order.
            query.setString("a").setLong(7L).setStrings("x", "y", "z");
            ResultSet result = QueryRouter.route(query);
            assertTrue(result.next());
            // BIGINT 7 reads back through getString as "7".
            assertEquals(List.of("a", "7", "x", "y", "z"), List.of(result.getString(1), result.getString(2),
                    result.getString(3), result.getString(4), result.getString(5)));

            // reset binds again from the first parameter; the others keep their values
            query.reset().setString("b");
            result = QueryRouter.route(query);
            assertTrue(result.next());
            assertEquals("b", result.getString(1));
            // Position 3 still holds "x", so reset does not clear parameters.
            assertEquals("x", result.getString(3));
        } finally {
            database.close();
        }
    }

    @Test
    void emptyQueryFragmentIsRefused() throws Exception {
        startOnH2("fragment");
        Database database = this.manager.getDatabase();
        try {
            // the condition of the count is a hidden (so empty) fragment
            assertThrows(IllegalArgumentException.class,
                    () -> database.countRecords(new EntryData("Steve", "uuid", "127.0.0.1", new Date())));
            // The refusal leaves the database open for further calls.
            assertFalse(database.isClosed());
        } finally {
            database.close();
        }
    }

    /** Waits until the jobs queued so far on the manager's pool threads are done (it runs them in order). */
    private void awaitQueuedJobs() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // await has no timeout: if the manager never runs this job, the test hangs.
        this.manager.submit(database -> {
            done.countDown();
            return null;
        });
        done.await();
    }

    @Test
    void startUpJobsRunAfterConnectingOnly() throws Exception {
        // Copy-on-write list: records arrive from the pool's threads while the test thread reads.
        List<String> logged = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        LOGGER.addHandler(handler);
        try {
            // a failed connection: only its error is logged, no job runs and no purge is scheduled
            this.manager.init();
            // Exactly one line, the connection error; any startup job would add more.
            assertEquals(1, logged.size());
            assertTrue(this.timers.isEmpty());
            // Closes the failed start before the H2 start below.
            this.manager.reload();
            logged.clear();

            // after connecting, the schema setup runs, then on the pool's threads the table cleanup's column
            // migration and the server name sync; their hidden SQL fails on a real database and each logs it
            startOnH2("startup");
            // The setup jobs log from pool threads; the marker job makes their lines visible here.
            this.awaitQueuedJobs();
            assertTrue(logged.stream().anyMatch(line -> line.contains("ALTER TABLE " + Table.BANS)), logged.toString());
            assertTrue(logged.stream().anyMatch(line -> line.contains(Table.SERVERS.toString())), logged.toString());

            // the scheduled purge records when it ran; its hidden delete fragment is refused and logged
            this.services.put(EventDispatcher.class, new EventDispatcher(this.host));
            logged.clear();
            // Index 0 is the purge, scheduled by the successful start.
            this.timers.get(0).run();
            this.awaitQueuedJobs();
            // The time is recorded although the delete itself fails.
            assertNotEquals(0L, this.manager.getLastPurge());
            assertTrue(logged.stream().anyMatch(line -> line.startsWith(IllegalArgumentException.class.getName())), logged.toString());
        } finally {
            // LOGGER is static and outlives the test, so its handler must go.
            LOGGER.removeHandler(handler);
        }
    }
}
