// Stand-in for the proxy SDK's task.TaskScheduler: runs PeriodicTasks on a ScheduledExecutorService.
package com.albetor.sdk.util.task;

import com.albetor.sdk.util.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public TaskHandle schedule(final PeriodicTask task) {
        return new TaskHandle(executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    task.execute();
                } catch (Throwable t) {
                    Logger.error("task failed", t);
                }
            }
        }, task.getInitialDelay(), task.getInterval(), TimeUnit.MILLISECONDS));
    }
}
