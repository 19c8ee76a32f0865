// Stand-in for the proxy SDK's schedule.PeriodicTask: a task the Scheduler runs again and again.
package com.albetor.sdk.util.schedule;

public abstract class PeriodicTask {
    /** Delay before the first run, in ms. */
    protected abstract long getPeriod();

    /** Delay between the end of one run and the next, in ms. */
    protected abstract long getInterval();

    protected abstract void run();
}
