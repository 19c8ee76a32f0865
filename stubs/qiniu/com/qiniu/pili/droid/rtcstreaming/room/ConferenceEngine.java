// Stand-in for the Qiniu RTC streaming SDK (not served): the conference room engine used by
// RTCMediaStreamingManager. No network: engines of one process that start a conference in the same
// room see each other as remote users (window attached on join, detached on leave). Callbacks run
// on the main Looper. With mixing on, local frames are handed back as the "mixed" frames.
package com.qiniu.pili.droid.rtcstreaming.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCStreamStatsCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConferenceEngine {

    public interface JoinCallback {
        void onJoinSuccess();

        void onJoinFailed(int code);
    }

    public interface MixVideoCallback {
        void onMixVideoFrame(byte[] data, int width, int height, int rotation, boolean mirror, int format, long timestampMs);
    }

    public interface AudioFrameCallback {
        void onAudioFrame(byte[] data, int size, long timestampMs);
    }

    /** joinRoom / startConference without a room or user id, or startConference before joining. */
    public static final int ERROR_NOT_JOINED = -1;

    private static volatile boolean initialized;
    // roomId -> engines that started a conference in it
    private static final Map<String, List<ConferenceEngine>> ROOMS = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean video;
    private final List<RTCVideoWindow> remoteWindows = new ArrayList<>();
    private RTCRemoteWindowEventListener windowListener;
    private RTCConferenceStateChangedListener stateListener;
    private RTCStreamStatsCallback statsCallback;
    private RTCConferenceOptions options;
    private volatile MixVideoCallback mixVideoCallback;
    private volatile AudioFrameCallback mixAudioCallback;
    private volatile boolean mixEnabled;
    private boolean speakerMuted;
    private int logLevel;
    private int layoutWidth, layoutHeight, layoutBitrate, layoutFps;
    private int encodingWidth, encodingHeight;
    private String roomId;
    private String userId;
    private boolean joined;
    private boolean started;

    public ConferenceEngine(boolean video) {
        this.video = video;
    }

    public static int initialize(Context context, String appId, String appKey, int config, String userId, String zone) {
        initialized = true;
        return 0;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public void setVideoLayout(int width, int height, int bitrate, int fps) {
        layoutWidth = width;
        layoutHeight = height;
        layoutBitrate = bitrate;
        layoutFps = fps;
    }

    public void setEncodingSize(int width, int height) {
        encodingWidth = width;
        encodingHeight = height;
    }

    public void setConferenceOptions(RTCConferenceOptions options) {
        this.options = options;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void addRemoteWindow(RTCVideoWindow window) {
        remoteWindows.add(window);
    }

    public void setRemoteWindowEventListener(RTCRemoteWindowEventListener listener) {
        windowListener = listener;
    }

    public void setConferenceStateChangedListener(RTCConferenceStateChangedListener listener) {
        stateListener = listener;
    }

    /**
     * Nothing ever calls this callback in this stub. The real engine reports stream statistics to
     * it while a conference runs.
     */
    public void setStreamStatsCallback(RTCStreamStatsCallback callback) {
        statsCallback = callback;
    }

    public synchronized boolean setLocalUserId(String id) {
        if (started) {
            return false;
        }
        userId = id;
        return true;
    }

    /**
     * 1 while in a conference, else 0.
     */
    public synchronized int queryConferenceState(boolean unused) {
        return started ? 1 : 0;
    }

    /**
     * Any non-empty room and user id succeed, and the token is never checked in this stub. The
     * real engine authenticates the join with the room token, so a token it would reject still
     * leads to onJoinSuccess here.
     */
    public void joinRoom(String roomId, String userId, String token, final JoinCallback callback) {
        final boolean ok;
        synchronized (this) {
            ok = roomId != null && !roomId.isEmpty() && userId != null && !userId.isEmpty();
            if (ok) {
                this.roomId = roomId;
                this.userId = userId;
                joined = true;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onJoinSuccess();
                } else {
                    callback.onJoinFailed(ERROR_NOT_JOINED);
                }
            }
        });
    }

    /**
     * Publishes into the joined room: the others already there become remote users of this engine
     * and this user becomes a remote user of theirs.
     */
    public int startConference() {
        synchronized (this) {
            if (!joined) {
                return ERROR_NOT_JOINED;
            }
            if (started) {
                return 0;
            }
            started = true;
        }
        synchronized (ROOMS) {
            List<ConferenceEngine> members = ROOMS.get(roomId);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomId, members);
            }
            for (ConferenceEngine other : members) {
                other.remoteJoined(userId);
                remoteJoined(other.userId);
            }
            members.add(this);
        }
        if (video) {
            notifyState(RTCConferenceState.VIDEO_PUBLISH_SUCCESS);
        }
        notifyState(RTCConferenceState.AUDIO_PUBLISH_SUCCESS);
        return 0;
    }

    public void stopConference() {
        synchronized (this) {
            if (!started) {
                return;
            }
            started = false;
        }
        synchronized (ROOMS) {
            List<ConferenceEngine> members = ROOMS.get(roomId);
            if (members != null) {
                members.remove(this);
                for (ConferenceEngine other : members) {
                    other.remoteLeft(userId);
                    remoteLeft(other.userId);
                }
                if (members.isEmpty()) {
                    ROOMS.remove(roomId);
                }
            }
        }
    }

    public void leaveRoom() {
        stopConference();
        synchronized (this) {
            joined = false;
        }
    }

    public void destroy() {
        leaveRoom();
    }

    public void setSpeakerMuted(boolean muted) {
        speakerMuted = muted;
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

    /**
     * pixel: 1 NV21, 0 I420. The "mix" of a room without remote media is the local frame itself.
     */
    public void inputVideoFrame(byte[] data, int size, int width, int height, int rotation, boolean mirror, int pixel, long timestampNs) {
        MixVideoCallback cb = mixVideoCallback;
        if (mixEnabled && cb != null) {
            cb.onMixVideoFrame(data, width, height, rotation, mirror, pixel, timestampNs / 1000000);
        }
    }

    public void inputAudioFrame(byte[] data, int size, long timestampNs) {
        AudioFrameCallback cb = mixAudioCallback;
        if (mixEnabled && cb != null) {
            cb.onAudioFrame(data, size, timestampNs / 1000000);
        }
    }

    private void remoteJoined(final String remoteUserId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RTCVideoWindow window : remoteWindows) {
                    if (window.getRenderId() == null) {
                        window.attachRender(remoteUserId);
                        if (windowListener != null) {
                            windowListener.onRemoteWindowAttached(window, remoteUserId);
                        }
                        return;
                    }
                }
            }
        });
    }

    private void remoteLeft(final String remoteUserId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RTCVideoWindow window : remoteWindows) {
                    if (remoteUserId.equals(window.getRenderId())) {
                        window.detachRender();
                        if (windowListener != null) {
                            windowListener.onRemoteWindowDetached(window, remoteUserId);
                        }
                        return;
                    }
                }
            }
        });
    }

    private void notifyState(final RTCConferenceState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onConferenceStateChanged(state, 0);
                }
            }
        });
    }
}
