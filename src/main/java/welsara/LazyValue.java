/*
 * Computes its value from a ValueSupplier on the first getValue call and caches it.
 * UNINITIALIZED_VALUE.INSTANCE marks the not-yet-computed state, and both getValue and
 * isInitialized compare against that sentinel.
 */
package welsara;

import kotlin.InitializedLazyImpl;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class LazyValue
implements Lazy,
Serializable {
    private ValueSupplier supplier;
    private Object value;
    private static String[] messages;

    static {
        initStrings();
    }

    @Override
    public Object getValue() {
        if (this.value == UNINITIALIZED_VALUE.INSTANCE) {
            // The supplier is copied to a local and checked non-null before it is called.
            ValueSupplier supplier = this.supplier;
            Preconditions.checkNotNull(supplier);
            this.value = supplier.get();
            // Dropping the supplier after its single call releases whatever it references; the
            // sentinel check above ensures it is never needed again.
            this.supplier = null;
        }
        return this.value;
    }

    @Override
    public boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public String toString() {
        String string;
        if (this.isInitialized()) {
            // Reached only once the value is initialized, so getValue returns the cached value
            // without calling the supplier.
            string = String.valueOf(this.getValue());
        } else {
            string = messages[0];
        }
        return string;
    }

    private final Object writeReplace() {
        // Serialization writes an already-initialized Kotlin lazy that holds the value, which
        // forces the computation first; the supplier itself is never written.
        return new InitializedLazyImpl(this.getValue());
    }

    public LazyValue(@NotNull ValueSupplier valueSupplier) {
        Preconditions.checkNotNullParameter(valueSupplier, messages[1]);
        this.supplier = valueSupplier;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("",
                1069562866), StringDecoder.decode("", 1459709093)};
    }
}
