/*
 * Holds one protected static, non-final String field, EMPTY, and a no-argument constructor.
 */
package welsara;

class StringHolder2 {
    protected static String EMPTY = "";

    public StringHolder2() {
    }
}
