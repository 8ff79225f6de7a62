/*
 * Walks an Object array from index 0 upward, returning one element per next call, and refuses
 * removal.
 */
package welsara;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

final class ArrayIterator
implements Iterator<Object>,
KMappedMarker {
    /**
     * Position of the next element to return; equals values.length once every element has been
     * returned.
     */
    private int index;
    private final Object[] values;
    private static String[] messages;

    static {
        initStrings();
    }

    @Override
    public boolean hasNext() {
        return this.index < this.values.length;
    }

    @Override
    public Object next() {
        try {
            // The post-increment happens before the out-of-range access fails, so the catch below
            // undoes it; repeated calls past the end leave index at values.length.
            return this.values[this.index++];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            --this.index;
            // Converts the array exception into the NoSuchElementException that the Iterator
            // contract requires, keeping the original message.
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(messages[1]);
    }

    public ArrayIterator(@NotNull Object[] values) {
        Preconditions.checkNotNullParameter(values, messages[0]);
        this.values = values;
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", 219467085),
                StringDecoder.decode("",
                962328293)};
    }
}
