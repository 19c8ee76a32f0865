package com.qiniu.pili.droid.rtcstreaming;

/**
 * Gets mixed video frames with their size and format, and mixed audio, each with a timestamp.
 */
public interface RTCFrameMixedCallback {
    void onVideoFrameMixed(byte[] mixedData, int width, int height, int fmt, long timestamp);

    void onAudioFrameMixed(byte[] mixedData, long timestamp);
}
