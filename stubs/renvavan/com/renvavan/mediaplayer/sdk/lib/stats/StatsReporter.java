// Stand-in for the statistics reporting of the bundled CNC player (not served): no server; each
// event is written to the player log together with the device id and play url.
package com.renvavan.mediaplayer.sdk.lib.stats;

import com.renvavan.mediaplayer.sdk.lib.utils.log.ALog;
import com.renvavan.mediaplayer.sdk.lib.videoview.CNCVideoView;

public abstract class StatsReporter {

    public enum StatsEventType {
        PLAY_STOP, PLAY_PAUSE, TIMEOUT, DATA_ERR
    }

    private static volatile String imei = "";

    public static void setImei(String id) {
        imei = id == null ? "" : id;
    }

    public void report(String event, CNCVideoView view) {
        reportWithReason(event, view, null);
    }

    public void reportWithReason(String event, CNCVideoView view, String reason) {
        ALog.d(getClass().getSimpleName(), event + (reason == null ? "" : " (" + reason + ")")
                + " imei=" + imei + " url=" + (view == null ? "" : view.getUrl()));
    }
}
