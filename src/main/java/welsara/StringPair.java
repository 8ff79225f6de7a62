/*
 * Read-only holder of a name string and a value string, exposed only through getters.
 */
package welsara;

final class StringPair {
    private String name;
    private String value;

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
