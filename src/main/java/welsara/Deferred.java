package welsara;

/**
 * A log message that is only built when it is written.
 */
final class Deferred {

    private final ValueSupplier producer;

    private Deferred(ValueSupplier producer) {
        this.producer = producer;
    }

    static Deferred of(ValueSupplier producer) {
        return new Deferred(producer);
    }

    @Override
    public String toString() {
        // The producer runs on every call, so a message written twice is built twice.
        return String.valueOf(this.producer.get());
    }
}
