/*
 * Provides constrainOnce, which wraps a Kotlin Sequence in a ConstrainedOnceSequence unless it
 * already is one, so callers get a single-wrapped sequence. It also keeps a private static string
 * table filled by its static initializer.
 */
package welsara;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations for basic {@link Sequence} wrappers
 *
 */
class SourceWrapper extends SlotsView {
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Wraps the source, unless it is already wrapped.
     *
     * @param source the source
     * @return the decorated source
     */
    public static final Sequence constrainOnce(
        @NotNull Sequence source) {
        // The instanceof check keeps the call idempotent: an already wrapped sequence comes back
        // as the same object, so repeated calls never nest wrappers.
        return source instanceof ConstrainedOnceSequence ? source
                : (Sequence) new ConstrainedOnceSequence(source);
    }

    private static void initStrings() {
        // Filled once while the class initializes; constrainOnce does not read this table.
        strings = new String[]{StringVault.decode("",
                -489576185), StringVault.decode("", -119169029),
                StringVault.decode("", 2021276611),
                StringVault.decode("", -188413122),
                StringVault.decode("", 2042252490),
                StringVault.decode("", -1287384231),
                StringVault.decode("", 1023232060),
                StringVault.decode("", -65129013),
                StringVault.decode("", 189655066),
                StringVault.decode("", -407178300),
                StringVault.decode("", 1675034222),
                StringVault.decode("", 149286293),
                StringVault.decode("", 186892149),
                StringVault.decode("",
                1786686168),
                StringVault.decode("", -131122431),
                StringVault.decode("", 651415634),
                StringVault.decode("", 628671576),
                StringVault.decode("", -949719520)};
    }
}
