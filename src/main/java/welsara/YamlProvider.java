package welsara;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

/**
 * Provides a per-thread YAML instance for plugin configurations.
 */
class YamlProvider extends ThreadLocal<Yaml> {

    /**
     * Handed to every representer this provider creates.
     */
    protected final ConfigLoader source;

    /**
     * Creates the provider instance
     *
     * @param source the configuration source
     */
    YamlProvider(ConfigLoader source) {
        this.source = source;
    }

    /**
     * Creates YAML instance with block flow style and a custom representer
     *
     * @return YAML instance
     */
    protected Yaml createYaml() {
        DumperOptions options = new DumperOptions();
        // Block style writes nested maps and lists on indented lines instead of inline braces.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        YamlRepresenter representer = new YamlRepresenter(this, options);
        return new Yaml(new Constructor(new LoaderOptions()), representer, options);
    }

    /**
     * @return YAML instance for the current thread
     */
    @Override
    protected Yaml initialValue() {
        // Called once per thread on its first get, so each thread keeps its own instance and none
        // is shared.
        return createYaml();
    }

}
