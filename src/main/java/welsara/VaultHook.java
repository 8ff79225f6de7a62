package welsara;

/**
 * The state of the Vault permission hook: disabled once the installed Vault turns out not to have the methods used.
 */
final class VaultHook {
    /**
     * Volatile, so a change made on one thread is seen by others without locking.
     */
    private volatile boolean disabled;

    public boolean isDisabled() {
        return this.disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
