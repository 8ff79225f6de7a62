package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class SizeMonitor {
    private SizeMonitor() {
    }

    /**
     * The marker only gives this constructor a distinct signature and is never read.
     */
    public SizeMonitor(DefaultConstructorMarker marker) {
        this();
    }
}
