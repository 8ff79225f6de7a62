/*
 * Predicate that accepts a SubCommand whose name equals the second entry of a string table decoded
 * when the class initialises. INSTANCE is the shared instance.
 */
package welsara;


import java.util.function.Predicate;

final class NameFilter implements Predicate<SubCommand> {
    protected static final NameFilter INSTANCE;
    private static String[] strings;

    static {
        initStrings();
        INSTANCE = new NameFilter();
    }

    @Override
    public boolean test(SubCommand o) {
        return matches(o);
    }

    public final boolean matches(SubCommand command) {
        // Comparison goes through Preconditions.areEqual. The static block fills strings before
        // INSTANCE exists.
        return Preconditions.areEqual(command.getName(), strings[1]);
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1479525988), StringDecoder.decode("", 271228734)};
    }
}
