// Stand-in for the proxy SDK's DiagnosisHandle: stops a running diagnosis.
package com.albetor.sdk.net.diagnosis;

public final class DiagnosisHandle {
    volatile boolean cancelled;
    Thread thread;

    public void cancel() {
        cancelled = true;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
