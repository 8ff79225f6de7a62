package welsara;

/**
 * Something whose use asks a permission of the sender.
 */
interface TargetHolder {
    /**
     * The returned target's value is null when no permission is asked.
     */
    Target getTarget();
}
