package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class HandlerFilter {
    private HandlerFilter() {
    }

    /**
     * Only this marker constructor is reachable from outside; it delegates to the private one.
     */
    public HandlerFilter(DefaultConstructorMarker marker) {
        this();
    }
}
