package welsara;

import java.util.concurrent.ScheduledExecutorService;

class ProxyLeakTaskFactory {

    ProxyLeakTaskFactory(long leakDetectionThreshold, ScheduledExecutorService executorService) {
        this.executorService = executorService;
        this.leakDetectionThreshold = leakDetectionThreshold;
    }

    ProxyLeakTask schedule(ConnectionEntry entry) {
        // A threshold of 0 turns detection off: the shared no-op task is returned and nothing is
        // scheduled.
        return leakDetectionThreshold == 0L ? ProxyLeakTask.NO_LEAK : scheduleNewTask(entry);
    }

    void updateLeakDetectionThreshold(long value) {
        // A new threshold applies only to tasks scheduled afterwards. Tasks already pending keep
        // their delay.
        leakDetectionThreshold = value;
    }

    private final ProxyLeakTask scheduleNewTask(ConnectionEntry entry) {
        ProxyLeakTask task = new ProxyLeakTask(entry);
        task.schedule(executorService, leakDetectionThreshold);
        return task;
    }
    private ScheduledExecutorService executorService;
    private long leakDetectionThreshold;



}
