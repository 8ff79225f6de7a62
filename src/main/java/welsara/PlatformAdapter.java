package welsara;

/**
 * Something of the host that stands for an object of the host's API, its handle.
 */
interface PlatformAdapter {
    /**
     * Typed Object so the interface does not depend on any host type.
     */
    Object getHandle();
}
