// Stand-in for the bundled CNC player (not served): recording events of CNCVideoView.
package com.renvavan.mediaplayer.sdk.lib.videoview;

import com.renvavan.mediaplayer.sdk.lib.videoview.Record.RecordStopReason;

public interface IFileRecodingEventsListener {
    void onFileRecodingStart(String path);

    void onFileRecodingStoping(String path);

    void onFileRecodingSucceed(String path, int durationMs, long fileSize, RecordStopReason reason);

    void onFileRecodingFailed(String path, RecordStopReason reason);
}
