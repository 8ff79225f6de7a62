/*
 * Holds a fixed table of 28 strings, each produced by Decoder.decode when the class is first
 * initialised. The class adds no methods to what it inherits from CommandStringsBase.
 */
package welsara;

class CommandStrings extends CommandStringsBase {
    /**
     * The table is filled in the order written, each entry from an empty first argument and its
     * own int. Entries are reached by array position, so inserting or reordering entries shifts
     * every later index.
     */
    private static String[] strings = new String[]{
        Decoder.decode("", -1473600079),
        Decoder.decode("", -698001906),
        Decoder.decode("", -1068160111),
        Decoder.decode("", -647141902),
        Decoder.decode("", 1341330306),
        Decoder.decode("", -1371726433),
        Decoder.decode("", -992293203),
        Decoder.decode("", 717874221),
        Decoder.decode("", -1596222563),
        Decoder.decode("", 1593473917),
        Decoder.decode("", -499428833),
        Decoder.decode("", 96053532),
        Decoder.decode("", -1755238926),
        Decoder.decode("", 192452378),
        Decoder.decode("", 394354312),
        Decoder.decode("", -1836315637),
        Decoder.decode("", 1563450136),
        Decoder.decode("", 1458569646),
        Decoder.decode("", -83748901),
        Decoder.decode("", 275035973),
        Decoder.decode("", -2051872102),
        Decoder.decode("", 1833987071),
        Decoder.decode("", -1547007409),
        Decoder.decode("", -1033961825),
        Decoder.decode("", 404124711),
        Decoder.decode("", 1785796388),
        Decoder.decode("", -783872075),
        Decoder.decode("", 477216532)
    };
}
