package welsara;

final class PluginDescription {
    private String name;
    private String version;
    private boolean enabled;

    public final String getName() {
        return name;
    }

    public final String getVersion() {
        return version;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
