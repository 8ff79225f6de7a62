package welsara;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * The pool's leak task: it warns when a connection is not given back within the leak threshold.
 */
class ScheduledTask2 implements Runnable {
    static final ScheduledTask2 DISABLED = new NoOpLeakTask();

    private final ConnectionEntry entry;
    private ScheduledFuture<?> future;

    ScheduledTask2() {
        this.entry = null;
    }

    ScheduledTask2(ConnectionEntry entry) {
        this.entry = entry;
    }

    void schedule(ScheduledExecutorService executorService, long interval) {
        this.future = executorService.schedule(this, interval, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        Logger.getLogger(ScheduledTask2.class.getName()).warning("Connection not given back within the leak threshold: " + this.entry.handle);
    }

    void cancel() {
        if (this.future != null) {
            this.future.cancel(false);
        }
    }
}
