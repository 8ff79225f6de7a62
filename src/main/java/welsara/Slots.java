/*
 * Holds private integer constants zero through five and a private table of two strings that is
 * filled once when the class initializes.
 */
package welsara;

class Slots {
    private static final int FIVE = 5;
    private static final int FOUR = 4;
    private static final int THREE = 3;
    private static final int TWO = 2;
    private static final int ONE = 1;
    private static final int ZERO = 0;

    private static String[] strings;

    private static void initStrings() {
        strings = new String[]{StringVault.decode("", -1646589687),
                StringVault.decode("", 929340250)};
    }

    static {
        initStrings();
    }
}
