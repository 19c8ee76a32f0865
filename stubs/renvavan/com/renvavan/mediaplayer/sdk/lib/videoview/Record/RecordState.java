// Stand-in for the bundled CNC player (not served): recording states of CNCVideoView.
package com.renvavan.mediaplayer.sdk.lib.videoview.Record;

public enum RecordState {
    IDLE, STARTED, STOPING, STOPING_INSTANT
}
