/*
 * Holds no state; its public constructor takes a DefaultConstructorMarker and delegates to the
 * private no-argument one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ConstructorMarker {
    private ConstructorMarker() {
    }

    public ConstructorMarker(DefaultConstructorMarker defaultArgs) {
        this();
    }
}
