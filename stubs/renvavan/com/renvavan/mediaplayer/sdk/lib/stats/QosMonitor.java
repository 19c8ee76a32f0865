// Stand-in for the QoS monitor of the bundled CNC player (not served): a thread that reports the
// cached duration of the view every 5 s until stopped.
package com.renvavan.mediaplayer.sdk.lib.stats;

import com.renvavan.mediaplayer.sdk.lib.videoview.CNCVideoView;

public class QosMonitor extends Thread {
    private static final long PERIOD_MS = 5000;
    private final CNCVideoView view;
    private final StatsReporter reporter;
    private volatile boolean running = true;

    public QosMonitor(CNCVideoView view, StatsReporter reporter) {
        super("QosMonitor");
        this.view = view;
        this.reporter = reporter;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running && !isInterrupted()) {
            reporter.reportWithReason("QOS", view, "cached=" + view.getCachedDuration() + "ms");
            try {
                Thread.sleep(PERIOD_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
