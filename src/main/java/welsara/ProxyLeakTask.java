package welsara;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * The pool's leak task: it warns when a connection is not given back within the leak threshold.
 */
class ProxyLeakTask implements Runnable {
    /**
     * Shared task for a zero threshold. The factory never schedules it, so cancelling it does
     * nothing.
     */
    static final ProxyLeakTask NO_LEAK = new NoOpLeakTask();

    private final ConnectionEntry entry;
    private ScheduledFuture<?> scheduledFuture;

    ProxyLeakTask() {
        this.entry = null;
    }

    ProxyLeakTask(ConnectionEntry entry) {
        this.entry = entry;
    }

    void schedule(ScheduledExecutorService executorService, long interval) {
        // The interval is in milliseconds. Calling this again replaces the kept future without
        // cancelling the earlier one.
        this.scheduledFuture = executorService.schedule(this, interval, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        Logger.getLogger(ProxyLeakTask.class.getName()).warning("Connection not given back within the leak threshold: " + this.entry.handle);
    }

    void cancel() {
        // Cancelling before schedule is a no-op.
        if (this.scheduledFuture != null) {
            // With false, a warning that is already running is not interrupted.
            this.scheduledFuture.cancel(false);
        }
    }
}
