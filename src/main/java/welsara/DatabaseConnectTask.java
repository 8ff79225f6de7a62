/*
 * Runs one data import into the plugin's database as a background task. run lower-cases and
 * adjusts the configured import source, then, unless the source needs no connection, builds a JDBC
 * URL either from a local file or from the configured host and database, loads the matching driver
 * and connects. It then asks the plugin's scanner for BaseDatabaseImporter instances, each built
 * with the plugin as its constructor argument. The first importer that matches the source and
 * whose connection need is met receives the source, connection and target database, and the
 * outcome is reported to the sender. The connection, the target database and the command handler's
 * pending set are released in finally blocks on every path.
 */
package welsara;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.Driver;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;

class DatabaseConnectTask implements Runnable {
    protected final Sender sender;
    protected final PluginHost plugin;
    protected final PluginConfig config;
    protected final DebugLogger logger;
    protected final AdminCommandState commandHandler;
    protected final DatabaseManager manager;

    DatabaseConnectTask(AdminCommandState commandHandler, PluginConfig config, DatabaseManager manager, Sender sender, PluginHost plugin, DebugLogger logger) {
        this.commandHandler = commandHandler;
        this.config = config;
        this.manager = manager;
        this.sender = sender;
        this.plugin = plugin;
        this.logger = logger;
    }

    @Override
    public void run() {
        try {
            // Locale.ENGLISH keeps lower-casing independent of the server's default locale, so the
            // comparisons against fixed strings below behave the same on every machine.
            String source = this.config.getImportSource().toLowerCase(Locale.ENGLISH);
            if (source.contains(strings[0])) {
                source = source.replace(strings[1], strings[2]);
            }

            // When any of these three tests holds, no JDBC connection is opened, and importers
            // that need one are passed over in the loop below.
            boolean skipConnection = source.equals(strings[3])
                    || source.contains(strings[4])
                    || source.contains(strings[5]);

            Database target = this.manager.getDatabase();
            try {
                // A closed target stops the task before any connection is made; the outer finally
                // still closes target, and the pending set is still cleared.
                if (target.isClosed()) {
                    AbstractTask.sendMessage(this.sender, Message.DATABASE_CLOSED);
                    return;
                }

                Connection conn = null;
                try {
                    boolean imported = false;
                    if (!skipConnection) {
                        Properties props = new Properties();
                        String user = null;
                        String pass = null;
                        String driverName = strings[6];
                        String jdbcUrl;

                        // File-based import: the path comes from config unless one of the two
                        // special source cases below replaces it with a fixed location.
                        if (this.config.isImportFromFile()) {
                            String filePath = this.config.getImportFile();
                            boolean usesDataFolder = source.equals(strings[7]);
                            // In the data-folder case the file sits under the plugin's data
                            // folder, credentials come from config, and the existence check below
                            // is skipped.
                            if (usesDataFolder) {
                                driverName = strings[8];
                                filePath = new File(this.plugin.getDataFolder(), strings[9])
                                        .getAbsolutePath();
                                user = this.config.getImportUser();
                                pass = this.config.getImportPassword();
                            } else if (source.equals(strings[10]) || source.equals(strings[11])) {
                                this.plugin.getLogger().info(strings[12]);
                                driverName = strings[13];
                                filePath = new File(strings[14], strings[15]).getAbsolutePath();
                            }

                            File dbFile = new File(filePath);
                            File altFile = new File(filePath + strings[16]);
                            // The file counts as present if either the plain path or the path with
                            // the suffix appended exists; otherwise the thrown exception reaches
                            // the outer catch and the sender gets IMPORT_FAILED.
                            if (!usesDataFolder && !dbFile.exists() && !altFile.exists()) {
                                throw new FileNotFoundException(filePath);
                            }

                            AbstractTask.sendMessage(this.sender, Message.IMPORT_SOURCE.replace(strings[17], filePath));
                            // The URL uses dbFile's absolute path, so a relative configured path
                            // is resolved against the process working directory.
                            jdbcUrl = strings[18] + driverName + strings[19]
                                    + dbFile.getAbsolutePath();
                        } else {
                            // Remote import: the URL is the fixed prefix followed by host, a slash
                            // and the database name, e.g. host H and database D give prefix +
                            // "H/D".
                            driverName = strings[20];
                            user = this.config.getImportUser();
                            pass = this.config.getImportPassword();
                            jdbcUrl = strings[21] + this.config.getImportHost()
                                    + '/' + this.config.getImportDatabase();
                            AbstractTask.sendMessage(this.sender, Message.IMPORT_SOURCE.replace(strings[22], jdbcUrl));
                        }

                        // A null from findDriverInfo makes requireNonNull throw, which is reported
                        // as IMPORT_FAILED; a null from loadDriver instead ends the task quietly,
                        // with only the finally blocks running.
                        Driver driver = this.manager.loadDriver(Objects.requireNonNull(this.manager.findDriverInfo(this.logger, driverName)), true);
                        if (driver == null) {
                            return;
                        }

                        props.put(strings[24], strings[25]);
                        props.put(strings[26], strings[27]);
                        props.put(strings[28], strings[29]);
                        props.put(strings[30], strings[31]);
                        props.put(strings[32], strings[33]);
                        props.put(strings[34], strings[35]);
                        props.put(strings[36], strings[37]);
                        props.put(strings[38], strings[39]);
                        props.put(strings[40], strings[41]);
                        // A null or empty user or password is left out of the properties entirely
                        // rather than being passed as an empty value.
                        if (user != null && !user.isEmpty()) {
                            props.put(strings[42], user);
                        }
                        if (pass != null && !pass.isEmpty()) {
                            props.put(strings[43], pass);
                        }

                        // The connection stays open through the importer loop and is closed only
                        // by the inner finally.
                        conn = driver.connect(jdbcUrl, props);
                    } else {
                        // Sources that need no connection still get an IMPORT_SOURCE message, with
                        // fixed text in place of a path or URL.
                        AbstractTask.sendMessage(this.sender, Message.IMPORT_SOURCE.replace(strings[44], strings[45]));
                    }

                    // The isHashEnabled value is passed unchanged to importData as its last
                    // argument.
                    boolean importIpBans = this.config.isHashEnabled();
                    List importers = this.plugin.getScanner()
                            .createInstances(BaseDatabaseImporter.class,
                                    new Class[]{PluginHost.class}, new Object[]{this.plugin});

                    for (BaseDatabaseImporter importer : (List<BaseDatabaseImporter>) importers) {
                        if (importer.matchesSource(source)) {
                            // A matching importer that needs a connection is skipped when none was
                            // opened, so a later matching importer can still run.
                            if (!importer.needsConnection() || conn != null) {
                                imported = true;
                                this.commandHandler.logInfo(importer.getSourceName());
                                String tablePrefix = this.config.getUnmuteFormat();
                                // The getUnmuteFormat value is applied through setTablePrefix only
                                // when it differs from strings[46]; otherwise setTablePrefix is
                                // not called.
                                if (!tablePrefix.equals(strings[46])) {
                                    importer.setTablePrefix(tablePrefix);
                                }

                                importer.importData(source, conn, target, importIpBans);
                                importer.sendMessage(this.sender);
                                // When isSilent is false the task ends right here, so migrateData
                                // runs only after an importer whose isSilent is true; either way
                                // at most one importer runs.
                                if (!importer.isSilent()) {
                                    return;
                                }
                                break;
                            }
                        }
                    }

                    if (imported) {
                        // migrateData runs while target is still open, because target is closed
                        // only in the outer finally.
                        AdminCommandState.migrateData(this.manager, this.sender, true);
                        return;
                    }

                    // Reached when no importer both matched the source and could run, naming the
                    // source in the message.
                    AbstractTask.sendMessage(this.sender, Message.IMPORT_TYPE_UNKNOWN.replace(strings[47], source));
                } finally {
                    if (conn != null) {
                        conn.close();
                    }
                }
            } finally {
                if (target != null) {
                    target.close();
                }
            }
        } catch (Throwable e) {
            AbstractTask.sendMessage(this.sender, Message.IMPORT_FAILED);
            this.manager.handleError(e);
        } finally {
            // Runs on every path out of run, including the early returns and failures above.
            this.commandHandler.pending.clear();
        }
    }



    /**
     * Filled once by initStrings from the static initializer; run indexes entries up to 47.
     */
    private static String[] strings;

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", 1782859220),
                StringDecoder.decode("", 2109592635),
                StringDecoder.decode("", -586094733),
                StringDecoder.decode("", 669911702),
                StringDecoder.decode("", -1001450066),
                StringDecoder.decode("", 1896166577),
                StringDecoder.decode("", 882597911),
                StringDecoder.decode("", -159678427),
                StringDecoder.decode("", 344013501),
                StringDecoder.decode("", -527551218),
                StringDecoder.decode("", -308680280),
                StringDecoder.decode("", 1001419146),
                StringDecoder.decode("", 1527305868),
                StringDecoder.decode("", 2010825049),
                StringDecoder.decode("", 1376833398),
                StringDecoder.decode("", 430746697),
                StringDecoder.decode("", -365462375),
                StringDecoder.decode("", 49246766),
                StringDecoder.decode("", -1118809630),
                StringDecoder.decode("", 821045303),
                StringDecoder.decode("", -626993989),
                StringDecoder.decode("", 496777592),
                StringDecoder.decode("", 380159502),
                StringDecoder.decode("", -1447062247),
                StringDecoder.decode("", -1873733188),
                StringDecoder.decode("", -1238316974),
                StringDecoder.decode("", -1837329386),
                StringDecoder.decode("", -2015386296),
                StringDecoder.decode("", 1579024584),
                StringDecoder.decode("", -1350283495),
                StringDecoder.decode("", 1391746627),
                StringDecoder.decode("", 1842109773),
                StringDecoder.decode("", 2121157324),
                StringDecoder.decode("", 116481477),
                StringDecoder.decode("", 1818975100),
                StringDecoder.decode("", 1799114678),
                StringDecoder.decode("", 712534429),
                StringDecoder.decode("", 1939517385),
                StringDecoder.decode("", -295186382),
                StringDecoder.decode("", 1554519506),
                StringDecoder.decode("", 1221464362),
                StringDecoder.decode("", 844401289),
                StringDecoder.decode("", 1555974477),
                StringDecoder.decode("", 400052448),
                StringDecoder.decode("", 323436861),
                StringDecoder.decode("", -949994480),
                StringDecoder.decode("", 1192055440),
                StringDecoder.decode("", -29169741)
        };
    }

    static {
        initStrings();
    }
}
