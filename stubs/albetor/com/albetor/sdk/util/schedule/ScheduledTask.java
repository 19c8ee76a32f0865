// Stand-in for the proxy SDK's schedule.ScheduledTask: the handle of a scheduled PeriodicTask.
package com.albetor.sdk.util.schedule;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTask {
    private final PeriodicTask task;
    private final ScheduledFuture<?> future;

    ScheduledTask(PeriodicTask task, ScheduledFuture<?> future) {
        this.task = task;
        this.future = future;
    }

    public PeriodicTask getTask() {
        return task;
    }

    public void cancel() {
        future.cancel(false);
    }
}
