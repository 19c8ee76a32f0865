// Stand-in for the proxy SDK's schedule.Scheduler: runs one-off and periodic tasks on a ScheduledExecutorService.
package com.albetor.sdk.util.schedule;

import com.albetor.sdk.util.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Scheduler {
    private static Scheduler instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private Scheduler() {
    }

    /** A scheduler that was shut down is replaced by a fresh one. */
    public static synchronized Scheduler getInstance() {
        if (instance == null || instance.executor.isShutdown()) {
            instance = new Scheduler();
        }
        return instance;
    }

    public ScheduledTask scheduleTask(final PeriodicTask task) {
        ScheduledFuture<?> future = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    // a failing run must not end the schedule
                    Logger.error("periodic task failed", t);
                }
            }
        }, task.getPeriod(), task.getInterval(), TimeUnit.MILLISECONDS);
        return new ScheduledTask(task, future);
    }

    public void schedule(Runnable runnable, long delayMs) {
        executor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
