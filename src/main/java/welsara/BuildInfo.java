package welsara;

/**
 * The build of the plugin, as its jar's manifest gives it.
 */
final class BuildInfo {

    /**
     * The manifest may give no version; String.valueOf then yields the text "null", not a null
     * reference.
     */
    static final String ID = String.valueOf(BuildInfo.class.getPackage().getImplementationVersion());

    private BuildInfo() {
    }
}
