/*
 * Supplies an IntSource whose value is 4 for every argument.
 */
package welsara;

final class FourSource extends IntSource {
    @Override
    public int value(int it) {
        return this.four();
    }

    private final int four() {
        return 4;
    }

    public FourSource() {
        super(0L, 1, null);
    }
}
