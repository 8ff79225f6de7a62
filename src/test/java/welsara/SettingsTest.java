package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.velocity.StandInVelocity;

/** The settings and messages files, message components and durations, on the plug-in the Velocity stand-in starts. */
class SettingsTest {
    private StandInVelocity proxy;
    private VelocityPlugin plugin;
    private File data;

    @TempDir
    Path temp;

    @BeforeEach
    void start() {
        // A folder not yet made; the start creates it.
        this.data = this.temp.resolve("data").toFile();
        this.proxy = new StandInVelocity("lobby");
        this.plugin = (VelocityPlugin) this.proxy.load(VelocityPlugin.class, this.data.toPath());
        this.proxy.start(this.plugin);
    }

    @AfterEach
    void stop() {
        if (this.plugin.isEnabled()) {
            this.proxy.stop();
        }
    }

    @Test
    void startLoadsSettingsAndMessagesFromTheDataFolder() {
        DebugLogger logger = (DebugLogger) this.plugin.getService(DebugLogger.class);
        // the file names are hidden (empty), so both files are the data folder itself: nothing is read or saved there
        assertEquals(this.data, this.plugin.getConfigFile().getFile());
        assertEquals(this.data, logger.getLocale().getFile());
        assertTrue(this.data.isDirectory());
        assertEquals(0, this.data.list().length);
        assertFalse(logger.isKeyGenerated());
        // so every setting has the value the code gives by default
        PluginConfig config = logger.getConfig();
        // Each setting's default, since no file was read.
        assertEquals(1, config.getPort());
        assertEquals(10, config.getPoolSize());
        assertEquals(12000, config.getLookupLimit());
        assertEquals(55L, config.getExpiryDelay());
        assertEquals(Arrays.asList(" ", " ", " ", " "), config.getCommandPrefixes());
    }

    @Test
    void settingsComeFromAYamlFileAndABadValueTakesTheCodesPath() throws Exception {
        // every key is the hidden (empty) one, so this one value is what each setting reads
        File file = this.temp.resolve("settings.yml").toFile();
        Files.write(file.toPath(), "'': [a, b]\n".getBytes(StandardCharsets.UTF_8));
        PluginConfig config = new PluginConfig(this.plugin, this.plugin.loadFile(file));
        assertEquals("[a, b]", config.getSqlHost());
        // Each list item gets a trailing space: "a" becomes "a ".
        assertEquals(Arrays.asList("a ", "b "), config.getCommandPrefixes());
        // not a number: the default; not a valid database name: refused and emptied
        assertEquals(1, config.getPort());
        assertEquals("", config.getSqlDatabase());
    }

    @Test
    void messagesFileIsWrittenWhenAbsentAndItsTextsAreRead() throws Exception {
        File file = this.temp.resolve("messages.yml").toFile();
        new LocaleManager(this.plugin, file).reload();
        assertTrue(file.isFile());

        Files.write(file.toPath(), "PREFIX: '&cWarn'\n".getBytes(StandardCharsets.UTF_8));
        try {
            new LocaleManager(this.plugin, file).reload();
            // The & colour code is turned into the section sign.
            assertEquals("§cWarn", Message.PREFIX.toString());
            // the hidden comment marker matches every line, so the save keeps only the header
            assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("PREFIX"));
        } finally {
            // Message texts are static, so this one is blanked for the other tests.
            Message.PREFIX.text = "";
        }
    }

    private static PluginHost host(byte mode) {
        // Only getMode answers; every other host call gives null.
        return (PluginHost) Proxy.newProxyInstance(PluginHost.class.getClassLoader(), new Class[]{PluginHost.class},
                (p, m, a) -> m.getName().equals("getMode") ? (Object) mode : null);
    }

    private static Sender player(boolean allowed, List<String> json) {
        return (Sender) Proxy.newProxyInstance(Sender.class.getClassLoader(), new Class[]{Sender.class},
                (p, m, a) -> {
                    if (m.getName().equals("sendJson")) {
                        json.add((String) a[0]);
                    }
                    // isPlayer is always true; every other boolean question, such as a permission
                    // check, answers the allowed flag.
                    return m.getReturnType() == boolean.class ? (Object) (m.getName().equals("isPlayer") || allowed) : null;
                });
    }

    @Test
    void placeholderMessageBecomesTheComponentEachHostReads() {
        String message = "&aHi {: &cmore text} &athere";
        // Modes 0 to 2. Mode 2's JSON is read with Adventure, the others with BungeeCord's chat
        // API.
        for (byte mode = 0; mode <= 2; mode++) {
            MessageComponentParser parser = new MessageComponentParser(host(mode));
            List<String> json = new ArrayList<>();
            // Null means the message went out as JSON and nothing is left to send as text.
            assertNull(parser.prepareMessage(player(true, json), message));
            assertEquals(1, json.size());
            // the words are joined with the hidden (empty) separator; the placeholder's text rides under the hidden key
            assertTrue(json.get(0).contains("\"color\":\"red\",\"text\":\"moretext\""), json.get(0));
            String text = mode == 2 ? LegacyComponentSerializer.legacySection().serialize(GsonComponentSerializer.gson().deserialize(json.get(0)))
                    : BaseComponent.toLegacyText(ComponentSerializer.parse(json.get(0)));
            // Removes each section sign together with the code character after it.
            assertEquals("Hithere", text.replaceAll("§.", ""));

            // without the permission, and for a message without placeholders: the coloured text, nothing sent as JSON
            assertEquals("§aHi§athere", parser.prepareMessage(player(false, json), message));
            assertEquals("§aplain", parser.prepareMessage(player(true, json), "&aplain"));
            // Still the one JSON message from the first call.
            assertEquals(1, json.size());
        }
    }

    @Test
    void durationRoundTripsThroughParserAndFormatter() {
        for (String text : new String[]{"1d 2h 3m 4s", "5m", "1d 1s"}) {
            assertEquals(text, DurationFormatter.format(DurationStyle.DEFAULT, (long) DurationParser.INSTANCE.parse(text, -1), false, 2, null));
        }
        // units the formatter does not write come back in the larger ones it does; seconds are its smallest unit
        assertEquals("14d", DurationFormatter.format(DurationStyle.DEFAULT, (long) DurationParser.INSTANCE.parse("2w", -1), false, 2, null));
        assertEquals("1h 30m", DurationFormatter.format(DurationStyle.DEFAULT, (long) DurationParser.INSTANCE.parse("90m", -1), false, 2, null));
        // A bare number counts as milliseconds: 1500 gives 1s, and the leftover 500 is dropped.
        assertEquals("1s", DurationFormatter.format(DurationStyle.DEFAULT, (long) DurationParser.INSTANCE.parse("1500", -1), false, 2, null));
        // no duration: the default given
        assertEquals(-1, DurationParser.INSTANCE.parse("5x", -1));
        assertEquals(-1, DurationParser.INSTANCE.parse(" ", -1));
    }
}
