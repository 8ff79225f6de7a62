package welsara;

/**
 * The command manager module that the host holds (PluginHost.getEventBus).
 */
abstract class AbstractCommandManager extends BaseModule {
    public AbstractCommandManager(PluginHost context) {
        super(context);
    }
}
