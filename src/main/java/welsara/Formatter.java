/*
 * Joins the elements of an argument array into one string, using the format argument as the
 * separator rather than as a pattern.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

final class Formatter {
    public final String format(@NotNull Object[] args, @NotNull String format) {
        // With limit -1 nothing is cut off and "..." is never added, so args {a, b} with format ",
        // " gives "a, b".
        return ArraysKt.joinToString(args, (CharSequence) format, "", "", -1, "...", null);
    }

    public Formatter(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    private Formatter() {
    }
}
