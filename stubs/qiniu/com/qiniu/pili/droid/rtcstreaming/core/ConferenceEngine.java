// Stand-in for the Qiniu RTC streaming SDK (not served): the older conference engine used by the
// bundled RTCStreamingManager / RTCConferenceManager (the app uses neither). No network: joining
// always succeeds; with mixing on, local frames are handed back as the "mixed" frames.
package com.qiniu.pili.droid.rtcstreaming.core;

public class ConferenceEngine {

    // RTCStreamingManager.JoinResultCallback implements the first pair, RTCConferenceManager.JoinResultCallback the second.
    public interface JoinCallback {
        default void onJoinSuccess() {
        }

        default void onJoinFailed(int code) {
        }

        default void onJoinRoomSuccess() {
        }

        default void onJoinRoomFailed(int code) {
        }
    }

    public interface MixVideoCallback {
        void onVideoFrame(byte[] data, int width, int height, int rotation, boolean mirror, int format, long timestampMs);
    }

    public interface AudioFrameCallback {
        void onAudioFrame(byte[] data, int length, long timestampMs);
    }

    private volatile boolean joined;
    private volatile boolean mixEnabled;
    private volatile MixVideoCallback mixVideoCallback;
    private volatile AudioFrameCallback mixAudioCallback;

    public int joinRoom() {
        joined = true;
        return 0;
    }

    public void leaveRoom() {
        joined = false;
    }

    public boolean isMixDataCallbackEnabled() {
        return mixEnabled;
    }

    public int enableMixDataCallback() {
        mixEnabled = true;
        return 0;
    }

    public int disableMixDataCallback() {
        mixEnabled = false;
        return 0;
    }

    public void setMixVideoCallback(MixVideoCallback callback) {
        mixVideoCallback = callback;
    }

    public void setMixAudioCallback(AudioFrameCallback callback) {
        mixAudioCallback = callback;
    }

    public void inputVideoFrame(byte[] data, int size, int width, int height, int rotation, boolean mirror, int format, long timestampNs) {
        MixVideoCallback cb = mixVideoCallback;
        if (joined && mixEnabled && cb != null) {
            cb.onVideoFrame(data, width, height, rotation, mirror, format, timestampNs / 1000000);
        }
    }

    public void inputAudioFrame(byte[] data, int size, long timestampNs) {
        AudioFrameCallback cb = mixAudioCallback;
        if (joined && mixEnabled && cb != null) {
            cb.onAudioFrame(data, size, timestampNs / 1000000);
        }
    }
}
