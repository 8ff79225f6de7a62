/*
 * Drains a bounded task queue on a timer. init schedules run on the host's repeating timer every
 * 64 ticks. Each run picks a batch size from how full the 2048-slot queue is and submits a
 * QueueDrainLambda to the DatabaseManager. The AtomicBoolean stops overlapping runs from both
 * submitting, and start calls reload and then init.
 */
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
        this.context.runSyncTimer(this, interval, interval);
    }

    @Override
    public void run() {
        // If another run already holds the flag, this one returns at once. The finally block
        // clears the flag even when the submission throws.
        if (!this.running.compareAndSet(false, true)) {
            return;
        }
        DatabaseManager database = (DatabaseManager) this.context.getService(DatabaseManager.class);
        try {
            // the fuller the queue, the larger the batch drained per run
            int fillLevel;
            // Example: with 700 items queued, the size is below 1024 but at least 512, so the
            // level is 2 and the batch is 256. A full queue of 2048 gives level 4 and a batch of
            // 2048.
            if (this.getTaskQueue().size() == capacity) {
                fillLevel = 4;
            } else if (this.getTaskQueue().size() >= 1024) {
                fillLevel = 3;
            } else if (this.getTaskQueue().size() >= 512) {
                fillLevel = 2;
            } else {
                fillLevel = this.getTaskQueue().size() >= 256 ? 1 : 0;
            }
            IntHolder intHolder = new IntHolder();
            int batchSize = 0;
            switch (fillLevel) {
                case 4: {
                    batchSize = 2048;
                    break;
                }
                case 3: {
                    batchSize = 512;
                    break;
                }
                case 2: {
                    batchSize = 256;
                    break;
                }
                case 1: {
                    batchSize = 60;
                    break;
                }
                case 0: {
                    batchSize = 40;
                    break;
                }
                default: {
                    ((Number) (Object) Errors.throwError()).intValue();
                    throw null;
                }
            }
            intHolder.value = batchSize;
            // When database.shouldThrottle(0) is true and fewer than 256 items are queued, the
            // batch drops from 40 to 1.
            if (database.shouldThrottle(0) && fillLevel == 0) {
                intHolder.value = 1;
            }
            // The chosen batch size travels in the IntHolder that is handed to QueueDrainLambda
            // together with this processor.
            DatabaseManager.submit$default(database, false, new QueueDrainLambda(intHolder, this), 1, null);
        } catch (Exception ex) {
            // An interruption ends the run quietly. Any other exception goes to database.logError,
            // and the running flag is still reset.
            if (ex instanceof InterruptedException) {
                return;
            }
            database.logError(ex);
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
