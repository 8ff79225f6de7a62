package welsara;

import java.util.concurrent.ScheduledExecutorService;

abstract class ScheduledTask2 implements Runnable {
    abstract void schedule(ScheduledExecutorService executorService, long interval);

    abstract void cancel();
}
