/*
 * A ProxyLeakTask whose schedule, run and cancel all do nothing.
 */
package welsara;

import java.util.concurrent.ScheduledExecutorService;

final class NoOpLeakTask extends ProxyLeakTask {
    @Override
    void schedule(ScheduledExecutorService executorService, long interval) {
    }

    @Override
    public void run() {
    }

    @Override
    public void cancel() {
    }
}
