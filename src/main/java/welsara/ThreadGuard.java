package welsara;

/**
 * Whether the online players may be read off the server's main thread.
 */
final class ThreadGuard {
    private ThreadGuard() {
    }

    // a server with no main thread runs the read on the calling thread
    static boolean isAllowed() {
        // Returns false on servers that have a main thread.
        return ServerEnvironment.hasNoPrimaryThread();
    }
}
