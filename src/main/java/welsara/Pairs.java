/*
 * Static factory that puts two values into a new Pair. The class also builds a two-entry string
 * table when it initialises.
 */
package welsara;

final class Pairs {
    private static String[] strings;

    static {
        initStrings();
    }

    public static final Pair pair(Object x, Object y) {
        return new Pair(x, y);
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -125266639), StringDecoder.decode("", -1852504043)};
    }
}
