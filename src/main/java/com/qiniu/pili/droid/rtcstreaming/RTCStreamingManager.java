/*
 * Joins an RTC conference through the engine and feeds the engine's mixed audio and video frames
 * into the streaming manager. startConferenceInternal installs the mix frame callbacks when mixing
 * is on, then joins the room and sets the joined flags. If either step fails, it removes the
 * callbacks and reports the error through notifyStartResult. JoinResultCallback runs this after
 * the engine's own join succeeds and leaves the room if it fails. onStateChanged clears
 * conferenceJoined on disconnect or IO error, which stops frames reaching the streamer, and then
 * passes the state on to the user's listener.
 */
package com.qiniu.pili.droid.rtcstreaming;

import com.qiniu.pili.droid.rtcstreaming.core.ConferenceEngine;
import com.qiniu.pili.droid.rtcstreaming.util.Logger;
import com.qiniu.pili.droid.streaming.StreamingManager;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;

import java.util.Arrays;

public class RTCStreamingManager implements StreamingStateChangedListener {
    private static final String TAG = "RTCStreamingManager";
    StreamingManager streamingManager;
    boolean debugEnabled;
    private StreamingStateChangedListener stateListener;
    private RTCConferenceStateChangedListener conferenceListener;
    RTCFrameMixedCallback frameMixedCallback;
    ConferenceEngine engine;

    private boolean joined;
    boolean conferenceJoined;
    boolean mixEnabled;
    /**
     * volatile so that a mute change made on another thread is seen when onAudioFrame reads it.
     */
    volatile boolean audioMuted;
    boolean mixCallbackEnabled;
    /**
     * Guards updateMixCallbacks, so checking isMixDataCallbackEnabled and changing the engine's
     * callbacks happen as one step.
     */
    private final Object syncLock = new Object();

    public boolean isMixEnabled() {
        return mixEnabled;
    }

    /**
     * 加入房间
     *
     * @param callback 会议启动结果回调
     */
    boolean startConferenceInternal(final RTCStartConferenceCallback callback) {
        Logger.STREAMING.info(TAG, "startConferenceInternal...");
        // Callbacks are installed before joinRoom; if enabling them fails, the room is never
        // joined and that error code goes to the caller's callback.
        if (mixEnabled) {
            int res = updateMixCallbacks(true);
            if (res != 0) {
                notifyStartResult(callback, res);
                return false;
            }
        }

        int res = engine.joinRoom();
        if (res != 0) {
            Logger.STREAMING.error(TAG, "joinRoom failed !");
            // The return value here is ignored; the caller is told joinRoom's error code, not the
            // result of removing the callbacks.
            updateMixCallbacks(false);
            notifyStartResult(callback, res);
            return false;
        }

        joined = true;
        conferenceJoined = true;

        Logger.STREAMING.info(TAG, "joinRoom success !");
        notifyStartResult(callback, 0);
        return true;
    }

    /**
     * A null callback makes this a no-op; any nonzero res counts as failure and is passed on
     * unchanged.
     */
    final void notifyStartResult(RTCStartConferenceCallback callback, int res) {
        if (callback == null) {
            return;
        }

        if (res == 0) {
            callback.onStartConferenceSuccess();
        } else {
            callback.onStartConferenceFailed(res);
        }
    }

    private int updateMixCallbacks(boolean on) {
        int res = 0;

        synchronized (syncLock) {
            // Acts only when the engine's current state differs from the request, so calling twice
            // with the same value returns 0 the second time without touching the engine.
            if (on && !engine.isMixDataCallbackEnabled()) {
                engine.setMixVideoCallback(videoCallback);
                engine.setMixAudioCallback(audioCallback);
                res = engine.enableMixDataCallback();
                if (res != 0) {
                    Logger.STREAMING.error(TAG, "failed to setMixDataCallbackEnabled !");
                    return res;
                }
            } else if (!on && engine.isMixDataCallbackEnabled()) {
                engine.setMixVideoCallback((ConferenceEngine.MixVideoCallback) null);
                engine.setMixAudioCallback((ConferenceEngine.AudioFrameCallback) null);
                res = engine.disableMixDataCallback();
            }
        }
        return res;
    }

    /**
     * 推流端状态变化回调
     */
    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        Logger.STREAMING.info(TAG, "onStateChanged: " + state);
        // Only READY is forwarded to the conference listener, always with code 0; the other states
        // only change flags or are passed to stateListener below.
        switch (state) {
            case READY:
                if (conferenceListener != null) {
                    conferenceListener.onConferenceStateChanged(RTCConferenceState.READY, 0);
                }
                break;
            case DISCONNECTED:
            case IOERROR:
                // Once this is false, both frame callbacks stop pushing to streamingManager,
                // though frames still reach frameMixedCallback.
                conferenceJoined = false;
                break;
        }

        if (stateListener != null) {
            stateListener.onStateChanged(state, extra);
        }
    }

    private ConferenceEngine.MixVideoCallback videoCallback = new ConferenceEngine.MixVideoCallback() {
        @Override
        public void onVideoFrame(byte[] data, int width, int height, int rotation, boolean mirror, int format, long timestampMs) {
            // Milliseconds to nanoseconds, e.g. 1500 ms becomes 1,500,000,000 ns.
            final long timestampNs = timestampMs * 1000 * 1000;

            // With mixing off, the frame goes only to the user callback; with mixing on, it also
            // continues to the streamer below.
            if (frameMixedCallback != null && mixCallbackEnabled) {
                frameMixedCallback.onVideoFrameMixed(data, width, height, format, timestampNs);
                if (!isMixEnabled()) {
                    return;
                }
            }

            if (!mixEnabled || !conferenceJoined) {
                return;
            }

            if (debugEnabled) {
                Logger.STREAMING.info(TAG, "output video timestamp = " + timestampNs);
            }

            // Engine format code 1 maps to NV21; every other code is treated as I420.
            int formatType = (format == 1) ? PLFourCC.FOURCC_NV21 : PLFourCC.FOURCC_I420;
            streamingManager.inputVideoFrame(data, width, height, rotation, mirror, formatType, timestampNs);
        }
    };

    private ConferenceEngine.AudioFrameCallback audioCallback = new ConferenceEngine.AudioFrameCallback() {
        @Override
        public void onAudioFrame(byte[] data, int length, long timestampMs) {
            final long timestampNs = timestampMs * 1000 * 1000;

            if (frameMixedCallback != null && mixCallbackEnabled) {
                frameMixedCallback.onAudioFrameMixed(data, timestampNs);
                if (!isMixEnabled()) {
                    return;
                }
            }

            // The buffer is zeroed in place after frameMixedCallback has seen it, so the user
            // callback gets the real audio while the streamer gets silence.
            if (audioMuted) {
                Arrays.fill(data, (byte) 0);
            }

            if (!mixEnabled || !conferenceJoined) {
                return;
            }

            if (debugEnabled) {
                Logger.STREAMING.info(TAG, "output audio timestamp = " + timestampNs);
            }

            streamingManager.inputAudioFrame(data, timestampNs, false);
        }
    };

    /**
     * Receives the engine's asynchronous join result; manager and callback are used without null
     * checks, so both must be set before the engine calls back.
     */
    static class JoinResultCallback implements ConferenceEngine.JoinCallback {
        RTCStartConferenceCallback callback;
        RTCStreamingManager manager;

        @Override
        public void onJoinSuccess() {
            if (!this.manager.startConferenceInternal(this.callback)) {
                // Leaves the room so the engine does not stay joined while the manager's flags say
                // it is not.
                this.manager.engine.leaveRoom();
            }
        }

        @Override
        public void onJoinFailed(int ret) {
            this.manager.notifyStartResult(this.callback, ret);
        }
    }
}
