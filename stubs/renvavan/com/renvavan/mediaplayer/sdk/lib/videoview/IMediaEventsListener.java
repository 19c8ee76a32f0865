// Stand-in for the bundled CNC player (not served): playback events of CNCVideoView.
package com.renvavan.mediaplayer.sdk.lib.videoview;

public interface IMediaEventsListener {
    void onMediaPrepared();

    void onMediaStart();

    void onMediaPause();

    void onMediaCompletion();

    void onBufferingStart();

    void onBufferingEnd();

    void onMediaInfo(int what, int extra);

    void onMediaError(int what, int extra);
}
