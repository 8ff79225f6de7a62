package welsara;

import kotlin.NotImplementedError;

/**
 * What a member that has no implementation answers: it always throws.
 */
final class Stubs {
    private Stubs() {
    }

    /**
     * The return type is Void so a caller can write "return notImplemented();". The method never
     * returns normally.
     */
    static Void notImplemented() {
        throw new NotImplementedError();
    }
}
