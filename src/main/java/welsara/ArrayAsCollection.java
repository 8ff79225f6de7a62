/*
 * Presents a fixed Object array as a read-only java.util.Collection that reads the array directly,
 * so size, membership and iteration follow whatever the array holds at call time. Queries go to
 * the array or to ArraysKt.contains, and iteration hands the same array to ArrayIterator. Every
 * mutating method throws UnsupportedOperationException. The shared flag is stored only so it can
 * be passed to ArrayHelper.copyArray when toArray runs. The static initializer fills messages
 * before any instance exists, which the constructor relies on when it reads messages[1].
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class ArrayAsCollection implements Collection, KMappedMarker {
    private final Object[] values;

    /**
     * Passed unchanged to ArrayHelper.copyArray; no other method here reads it.
     */
    private final boolean shared;
    private static String[] messages;

    static {
        initStrings();
    }

    public int getSize() {
        return values.length;
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public boolean isEmpty() {
        return values.length == 0;
    }

    @Override
    public boolean contains(Object o) {
        return ArraysKt.contains(values, o);
    }

    @Override
    public boolean containsAll(@NotNull Collection collection) {
        Preconditions.checkNotNullParameter(collection, messages[0]);
        // An empty argument is contained trivially, so true is returned without iterating.
        // Otherwise the first element not found here ends the loop with false. Each lookup is a
        // linear scan, so the cost is this size times the argument size.
        if (!collection.isEmpty()) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                if (!this.contains(iterator.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public Iterator iterator() {
        // The iterator reads the same array rather than a snapshot, so writes to the array by
        // whoever else holds it show up mid-iteration.
        return new ArrayIterator(values);
    }

    @Override
    public final Object[] toArray() {
        return ArrayHelper.copyArray(values, shared);
    }

    public ArrayAsCollection(@NotNull Object[] values, boolean shared) {
        Preconditions.checkNotNullParameter(values, messages[1]);
        this.values = values;
        this.shared = shared;
    }

    @Override
    public boolean add(Object object) {
        throw new UnsupportedOperationException(messages[2]);
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException(messages[3]);
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException(messages[4]);
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException(messages[5]);
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException(messages[6]);
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException(messages[7]);
    }

    @Override
    public Object[] toArray(Object[] objectArray) {
        // Delegates the typed form to CollectionToArray, passing this collection as the source.
        return CollectionToArray.toArray((Collection) this, objectArray);
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", -818545536),
                StringDecoder.decode("", 23676604),
                StringDecoder.decode("",
                1697438043),
                StringDecoder.decode("",
                1907281471),
                StringDecoder.decode("",
                84714885),
                StringDecoder.decode("",
                1340988406),
                StringDecoder.decode("",
                -167202570),
                StringDecoder.decode("",
                -1333373498)};
    }
}
