// Stand-in for the proxy SDK's task.PeriodicTask: a task the TaskScheduler runs again and again.
package com.albetor.sdk.util.task;

public abstract class PeriodicTask {
    protected abstract void execute();

    /** Delay between runs, in ms. */
    protected abstract long getInterval();

    /** Delay before the first run, in ms. */
    protected abstract long getInitialDelay();
}
