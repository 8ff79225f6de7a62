package welsara;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the settings' values for the debug log.
 */
final class ConfigDump extends LambdaBase implements ValueSupplier {
    protected final PluginConfig config;

    @Override
    public Object get() {
        ConfigSection settings = this.config.getSettings();
        // LinkedHashMap keeps the keys in the order the settings give them.
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : settings.getKeys(true)) {
            Object value = settings.getEntry(key);
            // Section values are left out; the deep key walk already lists what they hold.
            if (!(value instanceof ValueWrapper)) {
                values.put(key, value);
            }
        }

        return values;
    }

    ConfigDump(PluginConfig config) {
        super(0);
        this.config = config;
    }
}
