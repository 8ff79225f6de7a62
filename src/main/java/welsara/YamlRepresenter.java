package welsara;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.representer.Representer;

class YamlRepresenter extends Representer {
    protected final PluginConfig owner;

    YamlRepresenter(final PluginConfig owner, final DumperOptions dumperOptions) {
        super(dumperOptions);
        this.owner = owner;
        this.representers.put(ServerSettings.class, new DataRepresenter(this));
    }
}
