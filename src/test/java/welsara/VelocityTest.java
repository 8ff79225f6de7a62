package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.velocity.StandInVelocity;

/** The plug-in on the Velocity proxy stand-in: created through Guice, started and stopped by the proxy's events. */
class VelocityTest {
    private StandInVelocity proxy;
    private VelocityPlugin plugin;

    @TempDir
    Path temp;

    @BeforeEach
    void start() {
        this.proxy = new StandInVelocity("lobby", "survival");
        this.plugin = (VelocityPlugin) this.proxy.load(VelocityPlugin.class, this.temp.resolve("data"));
        // fires ProxyInitializeEvent, which VelocityPlugin.onProxyInitialize turns into the start
        this.proxy.start(this.plugin);
    }

    @AfterEach
    void stop() {
        if (this.plugin.isEnabled()) {
            this.proxy.stop();
        }
    }

    private String uuidOf(String name) {
        return this.proxy.player(name).getUniqueId().toString();
    }

    @Test
    void startAndStopThroughTheEventHandlers() {
        assertTrue(this.plugin.isEnabled());
        assertNotNull(this.plugin.getService(VelocityLifecycle.class));
        assertFalse(this.plugin.getExecutor().isShutdown());

        // fires ProxyShutdownEvent: the modules stop and the plug-in's listeners leave the proxy
        this.proxy.stop();
        assertFalse(this.plugin.isEnabled());
        assertNull(this.plugin.getExecutor());
        // no lockdown listener is left to keep a player off the first server
        this.proxy.join("Bob", null);
        assertTrue(this.proxy.player("Bob").getCurrentServer().isPresent());
    }

    @Test
    void loginIsRefusedOnlyWhenTheDatabaseHasABan() throws Exception {
        this.proxy.stop();
        // the pool gets a database whose bans table holds one active ban, of Bob
        Path settings = this.temp.resolve("hikari.properties");
        Files.writeString(settings, "dataSourceClassName=" + AnsweringDataSource.class.getName() + "\ndataSource.banned="
                + UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes(StandardCharsets.UTF_8)) + "\n");
        System.setProperty("hikaricp.configurationFile", settings.toString());
        try {
            start();
        } finally {
            System.clearProperty("hikaricp.configurationFile");
        }

        // the login listener hands each login to the core's ban check, which asks the database
        assertNull(this.proxy.join("Bob", null));
        assertNotNull(this.proxy.join("Alice", null));
    }

    @Test
    void lockdownKeepsOutPlayersWithoutTheBypass() {
        // the start leaves the lockdown of its (hidden) target standing; the bypass permission is hidden, so ""
        assertNotNull(((PunishmentHandler) this.plugin.getService(PunishmentHandler.class)).getTask());
        this.proxy.join("Bob", null);
        assertFalse(this.proxy.player("Bob").getCurrentServer().isPresent());
        assertFalse(this.proxy.switchServer("Bob", "survival"));

        this.proxy.player("Bob").getPermissions().add("");
        assertTrue(this.proxy.switchServer("Bob", "survival"));
        assertEquals("survival", this.proxy.player("Bob").getCurrentServer().get().getServerInfo().getName());
    }

    @Test
    void mutedPlayerMayNotChat() {
        this.proxy.join("Alice", null);
        assertTrue(this.proxy.chat("Alice", "hi"));

        // an active mute in the core's mute cache, as the join's mute lookup puts it there
        String uuid = uuidOf("Alice");
        ((UserDataModule) this.plugin.getService(UserDataModule.class)).cachePlayer(uuid,
                new PunishmentRecord(PunishmentType.MUTE, uuid, null, "", null, null, null, null, 0L, -1L, (byte) 0, false, false, true, 1L));
        assertFalse(this.proxy.chat("Alice", "hi"));
    }
}
