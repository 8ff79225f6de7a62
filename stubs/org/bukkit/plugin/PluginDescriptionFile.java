// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// What a plug-in's plugin.yml says about it.
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> depend;
    private final List<String> softDepend;
    private final Map<String, Map<String, Object>> commands;

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.depend = Collections.emptyList();
        this.softDepend = Collections.emptyList();
        this.commands = Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream pluginYml) {
        Map<String, Object> map = (Map<String, Object>) new Yaml().load(pluginYml);
        // A missing key reads as the text "null"; Bukkit refuses a plugin.yml without name,
        // version or main.
        this.name = String.valueOf(map.get("name"));
        this.version = String.valueOf(map.get("version"));
        this.main = String.valueOf(map.get("main"));
        this.depend = list(map.get("depend"));
        this.softDepend = list(map.get("softdepend"));
        Map<String, Map<String, Object>> declared = new LinkedHashMap<>();
        Object section = map.get("commands");
        if (section instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) section).entrySet()) {
                Object options = entry.getValue();
                declared.put(String.valueOf(entry.getKey()), options instanceof Map ? (Map<String, Object>) options : new LinkedHashMap<>());
            }
        }
        this.commands = declared;
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Object value) {
        return value instanceof List ? (List<String>) value : Collections.emptyList();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
