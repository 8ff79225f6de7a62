/*
 * Parses three integer arguments and submits a LoadTestTask to the database manager with them. The
 * task also gets the limits 15 and 40, a fresh Clock, and two empty lists sized to the count.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ScheduledTaskRunner extends AbstractTask {
    private final String[] args;

    public ScheduledTaskRunner(@NotNull String[] args, @NotNull PluginHost plugin) {
        super(plugin);
        this.args = args;
    }

    @Override
    public void run() {
        final Clock clock = new Clock(0L, 1, null);
        // args[1] to args[3] must be present and numeric, or the array access or parseInt throws
        // before anything is submitted.
        final int count = Integer.parseInt(args[1]);
        final int secondValue = Integer.parseInt(args[2]);
        final int thirdValue = Integer.parseInt(args[3]);
        final int shortLimit = 15;
        final int longLimit = 40;
        final List list = new ArrayList<>(count);
        final List list1 = new ArrayList<>(count);
        this.getDatabaseManager().submit(new LoadTestTask(this, count, list, clock, longLimit, secondValue, thirdValue, shortLimit, list1));
    }
}
