package welsara;

import java.util.concurrent.ScheduledExecutorService;

class TaskScheduler {

    TaskScheduler(long period, ScheduledExecutorService back) {
        this.back = back;
        this.period = period;
    }

    ScheduledTask2 obtainTask(ConnectionEntry action) {
        return period == 0L ? ScheduledTask2.DISABLED : newTask(action);
    }

    void setPeriod(long value) {
        period = value;
    }

    private final ScheduledTask2 newTask(ConnectionEntry action) {
        ScheduledTask2 sch = new ScheduledTask2(action);
        sch.schedule(back, period);
        return sch;
    }
    private ScheduledExecutorService back;
    private long period;



}
