package welsara;

/**
 * Holds a host object taken from a {@link PlatformAdapter}.
 */
final class HandleWrapper {
    private final Object handle;

    HandleWrapper(Object handle) {
        // The handle is kept exactly as given and is never cast or unwrapped here.
        this.handle = handle;
    }

    public Object getHandle() {
        return this.handle;
    }
}
