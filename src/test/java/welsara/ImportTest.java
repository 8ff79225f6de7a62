package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Imports from another plug-in's storage, started by the admin sub-command, with the settings at their defaults. */
class ImportTest {
    /**
     * The host's getService answers from this map, so each module must be put here before anything
     * that looks it up runs.
     */
    private final Map<Class<?>, BaseModule> services = new HashMap<>();
    private PluginHost host;
    private DatabaseManager manager;
    private TestSender admin;

    @TempDir
    Path temp;

    @BeforeEach
    void setUp() {
        File data = this.temp.toFile();
        // A real scanner over this same host, so the import command can find the importer classes;
        // every other call falls back to the test host's answers.
        this.host = TestHost.create(this.services, List.of(), Logger.getLogger("ImportTest"), data,
                Map.of("getScanner", (p, m, a) -> new ModuleScanner((PluginHost) p)));
        // The admin is a console sender (last argument true) with no address.
        this.admin = new TestSender("Admin", UUID.randomUUID(), null, true);
        ServiceLocator.INSTANCE.setPlugin(this.host);
        DebugLogger logger = new DebugLogger(this.host);
        this.services.put(DebugLogger.class, logger);
        logger.load();
        this.manager = new DatabaseManager(this.host);
        this.services.put(DatabaseManager.class, this.manager);
        this.services.put(AdminCommandState.class, new AdminCommandState(this.host));
        this.services.put(MessageComponentParser.class, new MessageComponentParser(this.host));
        // marker texts, so that the answers can be told apart (the real texts come from the messages file)
        Message.IMPORT_FAILED.text = "failed";
        Message.IMPORT_TYPE_UNKNOWN.text = "unknown";
        Message.DATABASE_CLOSED.text = "closed";
        // Tasks run at once on this thread, so they see this sender. The holder is emptied in
        // tearDown so it does not carry over to the next test on the same thread.
        AbstractTask.getSenderHolder().set(this.admin.proxy);
    }

    @AfterEach
    void tearDown() {
        AbstractTask.getSenderHolder().remove();
        // Message texts are static and shared by every test, so the markers are blanked again.
        Message.IMPORT_FAILED.text = "";
        Message.IMPORT_TYPE_UNKNOWN.text = "";
        Message.DATABASE_CLOSED.text = "";
        // A system property outlives the test; without clearing it, later database managers would
        // read this test's H2 file.
        System.clearProperty("hikaricp.configurationFile");
        this.manager.reload();
        // Cleared last, after the reload that may still reach the host through the locator.
        ServiceLocator.INSTANCE.setPlugin(null);
    }

    @Test
    void importerIsChosenBySourceName() {
        // Each importer is built through its constructor that takes only the host.
        List<?> importers = new ModuleScanner(this.host).createInstances(BaseDatabaseImporter.class, new Class[]{PluginHost.class}, new Object[]{this.host});
        // Nine importer classes are found; adding or removing one changes this count.
        assertEquals(9, importers.size());
        Set<String> other = new TreeSet<>();
        for (Object found : importers) {
            BaseDatabaseImporter importer = (BaseDatabaseImporter) found;
            // each answers to its own source name, which is hidden (so empty)
            assertTrue(importer.matchesSource(""));
            if (importer.matchesSource("other")) {
                other.add(importer.getClass().getSimpleName());
            }
        }
        // another name: only the importers that also take a name containing or starting with a (hidden) text
        assertEquals(Set.of("FileImporter", "HistoryImportTask", "PlayerDataImporter"), other);
    }

    @Test
    void importSubCommandRunsTheChosenImporter() throws Exception {
        AdminCommandState handler = (AdminCommandState) this.services.get(AdminCommandState.class);

        // the database is not open: nothing is imported
        this.manager.init();
        // The manager was started without a configuration file.
        new ImportCommandTask(this.host).run();
        assertEquals(List.of("closed"), this.admin.received);
        assertTrue(handler.pending.isEmpty());

        // on an open database the source (hidden, so empty) needs no connection: the file importer, the one importer
        // that works without one, is chosen; its file (hidden path) is not there, so the import fails
        this.manager.reload();
        this.admin.received.clear();
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections; without it,
        // H2 drops the database when its last connection closes.
        Path file = this.temp.resolve("hikari.properties");
        Files.writeString(file, "dataSourceClassName=org.h2.jdbcx.JdbcDataSource\ndataSource.url=jdbc:h2:mem:import;DB_CLOSE_DELAY=-1\n");
        System.setProperty("hikaricp.configurationFile", file.toString());
        // A new manager is built after the property is set and replaces the old one in the map, so
        // the task looks up the one that read the file.
        this.manager = new DatabaseManager(this.host);
        this.services.put(DatabaseManager.class, this.manager);
        this.manager.init();
        new ImportCommandTask(this.host).run();
        assertEquals(List.of("failed"), this.admin.received);
        // A failed import leaves the admin pending nothing.
        assertFalse(handler.pending.contains(this.admin.proxy));
    }

    /** Another plug-in's tables in which every query finds one row: times and addresses zero, UUIDs of zero bytes. */
    private static Connection oneRowEach() {
        // Every call but prepareStatement answers null, so a Connection method with a primitive
        // return type would throw a NullPointerException on unboxing.
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[]{Connection.class}, (c, cm, ca) ->
                !cm.getName().equals("prepareStatement") ? null : Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(),
                        new Class[]{PreparedStatement.class}, (s, sm, sa) -> {
                            if (!sm.getName().equals("getResultSet")) {
                                // execute answers true, so the caller goes on to read the result
                                // set; void setters take the null.
                                return sm.getName().equals("execute") ? (Object) true : null;
                            }
                            // A fresh flag per result set, so every query yields exactly one row.
                            boolean[] read = new boolean[1];
                            return Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class[]{ResultSet.class}, (r, rm, ra) -> {
                                switch (rm.getName()) {
                                    case "next":
                                        // The first call sets the flag and returns true; every
                                        // later call returns false.
                                        return !read[0] && (read[0] = true);
                                    case "getBytes":
                                        // Sixteen bytes, the size of a UUID.
                                        return new byte[16];
                                    case "getString":
                                        return "";
                                    case "getLong":
                                        return 0L;
                                    default:
                                        return null;
                                }
                            });
                        }));
    }

    @Test
    void ipBansAreImportedOnceAsBans() throws Exception {
        List<PunishmentRecord> saved = new ArrayList<>();
        Database target = (Database) Proxy.newProxyInstance(Database.class.getClassLoader(), new Class[]{Database.class}, (p, m, a) -> {
            if (m.getName().equals("saveRecord")) {
                saved.add((PunishmentRecord) a[0]);
            }
            // Every boolean question answers false. A method with another primitive return type
            // would throw on the null.
            return m.getReturnType() == boolean.class ? (Object) false : null;
        });

        // the bans, then the IP bans (asked for), then the mutes
        new PunishmentImporter(this.host).importData("", oneRowEach(), target, true);
        // One row per query gives exactly three records, in query order; the IP ban is saved with
        // type BAN and an address set.
        assertEquals(List.of("BAN", "BAN by IP", "MUTE"), saved.stream()
                .map(record -> record.getType() + (record.getIp() == null ? "" : " by IP")).collect(Collectors.toList()));
    }
}
