package welsara;

@Priority(value = 2)
public class DefaultComponent extends Module {

    /**
     * @param plugin the owning PluginHost
     */
    public DefaultComponent(PluginHost plugin) {
        super(plugin);
    }
}
