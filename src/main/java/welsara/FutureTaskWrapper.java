package welsara;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A future of a task that is run at once, on the calling thread (for servers with no main thread to hand it to).
 */
final class FutureTaskWrapper extends FutureTask {
    FutureTaskWrapper(Callable task) {
        super(task);
        // The task runs before the constructor returns, so get never blocks; it returns the result
        // or throws the stored failure.
        this.run();
    }
}
