/*
 * Holds only a private string table decoded once at class load; nothing in the class reads it
 * beyond its own initialiser.
 */
package welsara;

class StringTable {
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -696296111), StringDecoder.decode("", -450238353), StringDecoder.decode("", -520305005), StringDecoder.decode("", -621911192), StringDecoder.decode("", 2098172027), StringDecoder.decode("", -1913434496), StringDecoder.decode("", -28978045), StringDecoder.decode("", -1498360107), StringDecoder.decode("", -1833540721)};
    }
}
