/*
 * Extends the SnakeYAML Representer so that ValueWrapper objects are written by a DataRepresenter,
 * which receives this representer and through it the owning provider.
 */
package welsara;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.representer.Representer;

class YamlRepresenter extends Representer {
    protected final YamlProvider owner;

    YamlRepresenter(final YamlProvider owner, final DumperOptions dumperOptions) {
        super(dumperOptions);
        this.owner = owner;
        this.representers.put(ValueWrapper.class, new DataRepresenter(this));
    }
}
