package welsara;

/**
 * An object, which state can be checked on validity.
 */
interface Validatable {
    /**
     * Checks validity of current instance.
     *
     * @return true, if state is valid, false otherwise.
     */
    public boolean isValid();
}
