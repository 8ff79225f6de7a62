/*
 * A Serializable mutable int cell that starts at 0; toString prints its current value.
 */
package welsara;

import java.io.Serializable;

public final class IntHolder
implements Serializable {
    protected int value = 0;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
