package welsara;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The BungeeCord host: the stand-in proxy (its own JVM, see HostRun) loads the plug-in jar, enables it through
 * BungeePlugin, fires the player events of the lines typed and disables it at the end.
 */
class BungeeTest {
    private static final String PROXY = "stubs.bungee.StandInProxy";
    /**
     * Every run installs this as the child JVM's system class loader, so the class must be on the
     * class path HostRun passes.
     */
    private static final String LOADER = "-Djava.system.class.loader=stubs.bungee.HostClassLoader";

    @TempDir
    Path temp;

    // the UUID the stand-in proxy gives an offline player
    private static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Runs the example on a database (AnsweringDataSource) that has a ban of Bob and a mute of Carol. */
    private String runOnDatabase(String... lines) throws Exception {
        Path settings = this.temp.resolve("hikari.properties");
        // The pool's data source is AnsweringDataSource; its banned and muted properties carry
        // Bob's and Carol's offline UUIDs.
        Files.writeString(settings, "dataSourceClassName=" + AnsweringDataSource.class.getName() + "\n"
                + "dataSource.banned=" + uuid("Bob") + "\ndataSource.muted=" + uuid("Carol") + "\n");
        // The child JVM reads the pool settings only through this property, from a file in this
        // test's temporary directory.
        return HostRun.run(List.of(LOADER, "-Dhikaricp.configurationFile=" + settings), PROXY, lines);
    }

    @Test
    void exampleStartsThePluginAndStopsIt() throws Exception {
        // Three typed lines: Alice joins, chats and quits, then HostRun adds the closing line.
        String output = HostRun.run(List.of(LOADER), PROXY, "join Alice 10.0.0.1", "chat Alice hello", "quit Alice");
        // the start logs "v", the version and the time it took once every module has had its init
        assertTrue(output.matches("(?s).*\\[WelsaRa] v2\\.15\\.1\\d+\n.*Enabled plugin WelsaRa.*"), output);
        assertTrue(output.contains("Alice joined") && output.contains("<Alice> hello"), output);
        // the stop logs "v" and the version once every module has stopped and the listeners are gone
        assertTrue(output.contains("Proxy stopping\n[welsara.BungeePlugin] INFO: [WelsaRa] v2.15.1\n[Proxy] INFO: Proxy stopped"), output);
        assertFalse(output.contains("Error dispatching event") || output.contains("Exception in thread")
                || output.contains("Exception disabling"), output);
    }

    @Test
    void loginOfABannedPlayerIsRefused() throws Exception {
        // Bob goes first, so Alice's join also shows that a refusal does not stop later logins.
        String output = this.runOnDatabase("join Bob 10.0.0.2", "join Alice 10.0.0.1");
        assertTrue(output.contains("Bob was refused"), output);
        assertFalse(output.contains("Bob joined"), output);
        assertTrue(output.contains("Alice joined"), output);
    }

    @Test
    void chatOfAMutedPlayerIsCancelled() throws Exception {
        // Carol's "/help" is a command, not chat, so the mute must not swallow it.
        String output = this.runOnDatabase("join Carol 10.0.0.3", "join Alice 10.0.0.1",
                "chat Carol hi", "chat Carol /help", "chat Alice hello");
        assertTrue(output.contains("Carol joined"), output);
        assertFalse(output.contains("<Carol> hi"), output);
        // a command is let through unless the settings list it (none by default)
        assertTrue(output.contains("[to Carol] Unknown command"), output);
        assertTrue(output.contains("<Alice> hello"), output);
    }
}
