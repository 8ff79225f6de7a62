/*
 * Reports whether a plugin under a stored name is loaded. It asks the bridge for that plugin and
 * tests the result for null; get returns the answer boxed.
 */
package welsara;

final class PluginPresenceCheck extends LambdaBase implements ValueSupplier {
    protected final static PluginPresenceCheck INSTANCE;
    private static String[] strings;

    @Override
    public Object get() {
        return this.isPresent();
    }

    public final boolean isPresent() {
        return (BukkitBridge.INSTANCE.getPlugin(strings[0]) != null);
    }

    PluginPresenceCheck() {
        super(0);
    }

    static {
        initStrings();
        // The strings are loaded first because isPresent reads them.
        PluginPresenceCheck instance = new PluginPresenceCheck();
        INSTANCE = instance;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", -821798800)};
    }
}
