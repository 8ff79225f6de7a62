package welsara;

/**
 * Holds the runtime option the settings file gives.
 */
final class RuntimeOptions {

    /**
     * One shared instance; the value is 0 until the settings set it.
     */
    static final RuntimeOptions INSTANCE = new RuntimeOptions();

    private int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
