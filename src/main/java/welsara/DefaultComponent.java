package welsara;

@RequiresMode(mode = 2)
public class DefaultComponent extends ConfigLoader {

    /**
     * @param plugin the owning PluginHost
     */
    public DefaultComponent(PluginHost plugin) {
        super(plugin);
    }
}
