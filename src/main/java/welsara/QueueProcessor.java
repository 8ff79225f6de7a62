package welsara;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class QueueProcessor extends BaseModule implements Runnable {
    private final ArrayBlockingQueue taskQueue;
    private final AtomicBoolean running;
    protected static final int capacity = 2048;
    protected static final long interval = 64L;
    protected static final SizeMonitor sizeMonitor = new SizeMonitor(null);

    public final ArrayBlockingQueue getTaskQueue() {
        return this.taskQueue;
    }

    @Override
    public void init() {
        this.context.runSyncTimer((Runnable) this, interval, interval);
    }

    @Override
    public void run() {
        if (!this.running.compareAndSet(false, true)) {
            return;
        }
        DatabaseManager database = (DatabaseManager) this.context.getService(DatabaseManager.class);
        try {
            // the fuller the queue, the larger the batch drained per run
            int n;
            if (this.getTaskQueue().size() == 2048) {
                n = 4;
            } else if (this.getTaskQueue().size() >= 1024) {
                n = 3;
            } else if (this.getTaskQueue().size() >= 512) {
                n = 2;
            } else {
                n = this.getTaskQueue().size() >= 256 ? 1 : 0;
            }
            IntHolder intHolder = new IntHolder();
            int n2 = 0;
            switch (n) {
                case 4: {
                    n2 = 2048;
                    break;
                }
                case 3: {
                    n2 = 512;
                    break;
                }
                case 2: {
                    n2 = 256;
                    break;
                }
                case 1: {
                    n2 = 60;
                    break;
                }
                case 0: {
                    n2 = 40;
                    break;
                }
                default: {
                    ((Number) (Object) Errors.throwError()).intValue();
                    throw null;
                }
            }
            intHolder.value = n2;
            if (database.shouldThrottle(0) && n == 0) {
                intHolder.value = 1;
            }
            DatabaseManager.submit$default(database, false, new QueueDrainLambda(intHolder, this), 1, null);
        } catch (Exception ex) {
            if (ex instanceof InterruptedException) {
                return;
            }
            database.logError((Throwable) ex);
        } finally {
            this.running.set(false);
        }
    }

    @Override
    public void start() {
        reload();
        init();
    }

    public QueueProcessor(@NotNull PluginHost host) {
        super(host);
        this.taskQueue = new ArrayBlockingQueue(capacity);
        this.running = new AtomicBoolean();
    }
}
