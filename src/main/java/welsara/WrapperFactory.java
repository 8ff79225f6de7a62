/*
 * Creates a new wrapper around the adapter's current handle on each get call, so no wrapper is
 * shared between calls.
 */
package welsara;

final class WrapperFactory extends LambdaBase implements ValueSupplier {
    protected final PlatformAdapter source;

    @Override
    public Object get() {
        return this.create();
    }

    public final HandleWrapper create() {
        return new HandleWrapper(source.getHandle());
    }

    WrapperFactory(PlatformAdapter source) {
        super(0);
        this.source = source;
    }
}
