package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

abstract class IntSource {
    /**
     * None of these arguments is kept; subclasses supply the value.
     */
    IntSource(long initial, int defaults, DefaultConstructorMarker marker) {
    }

    public abstract int value(int it);
}
