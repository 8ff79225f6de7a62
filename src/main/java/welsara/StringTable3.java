/*
 * Subclass of StringTableBase that holds a private static array of 26 strings, built when the
 * class initialises. Every entry comes from StringDecoder.decode called with the same first
 * argument and a different int.
 */
package welsara;

class StringTable3 extends StringTableBase {
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Runs once from the static initializer. Each entry's index, from 0 to 25, is fixed by its
     * written position, so reordering the calls would change which string each index holds.
     */
    static private final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", -1106411641),
                StringDecoder.decode("", 1421165247),
                StringDecoder.decode("", -879943203),
                StringDecoder.decode("", -232634682),
                StringDecoder.decode("", -189400316),
                StringDecoder.decode("", 1197128414),
                StringDecoder.decode("", 428767578),
                StringDecoder.decode("", 1958313839),
                StringDecoder.decode("", 81718577),
                StringDecoder.decode("", -1113661038),
                StringDecoder.decode("", -2044408150),
                StringDecoder.decode("", 818445218),
                StringDecoder.decode("", -428539479),
                StringDecoder.decode("", -937386034),
                StringDecoder.decode("", -439410008),
                StringDecoder.decode("", -1430621626),
                StringDecoder.decode("", -1845936023),
                StringDecoder.decode("", 1678084968),
                StringDecoder.decode("", 38030852),
                StringDecoder.decode("", -150067512),
                StringDecoder.decode("", 1528870950),
                StringDecoder.decode("", -1172241405),
                StringDecoder.decode("", -270611725),
                StringDecoder.decode("", 756434541),
                StringDecoder.decode("", 1039271754),
                StringDecoder.decode("", -383664522)
        };
    }
}
