// Stand-in for the proxy SDK's task.TaskHandle: cancels a scheduled task.
package com.albetor.sdk.util.task;

import java.util.concurrent.Future;

public final class TaskHandle {
    private final Future<?> future;

    TaskHandle(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(false);
    }
}
