// Stand-in for the Qiniu streaming SDK (not served): camera + microphone + push manager without
// devices or network. It walks the states the callers wait for, on the main Looper:
// resume() -> PREPARING, READY; startStreaming() -> CONNECTING, STREAMING; stopStreaming() -> SHUTDOWN.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

public class MediaStreamingManager extends StreamingManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final GLSurfaceView previewView;
    private final AVCodecType codecType;

    private StreamingStateChangedListener stateListener;
    private StreamingPreviewCallback previewCallback;
    private AudioSourceCallback audioSourceCallback;
    private SurfaceTextureCallback surfaceTextureCallback;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback streamStatusCallback;

    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private WatermarkSetting watermarkSetting;
    private StreamingProfile profile;

    private boolean prepared;
    private boolean resumed;
    private boolean streaming;
    private boolean microphoneOn;
    private boolean muted;
    private boolean previewMirror;
    private boolean nativeLogging;
    private int zoom;

    public MediaStreamingManager(Context context, GLSurfaceView previewView, AVCodecType codecType) {
        this.context = context;
        this.previewView = previewView;
        this.codecType = codecType;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
        audioSourceCallback = callback;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        streamStatusCallback = callback;
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone,
                           WatermarkSetting watermark, StreamingProfile profile) {
        cameraSetting = camera;
        microphoneSetting = microphone;
        watermarkSetting = watermark;
        this.profile = profile;
        prepared = true;
        return true;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    /**
     * "Opens" the camera: PREPARING, then READY.
     */
    public synchronized boolean resume() {
        if (!prepared) {
            return false;
        }
        if (!resumed) {
            resumed = true;
            notifyState(StreamingState.PREPARING, null);
            notifyState(StreamingState.READY, null);
        }
        return true;
    }

    public synchronized void pause() {
        if (streaming) {
            stopStreaming();
        }
        resumed = false;
    }

    /**
     * In this stub the microphone is never opened and true is always returned, so no PCM reaches
     * the AudioSourceCallback. The real manager starts audio capture here.
     */
    public boolean startMicrophoneRecording() {
        microphoneOn = true;
        return true;
    }

    public void stopMicrophoneRecording() {
        microphoneOn = false;
    }

    /**
     * Needs READY (resume) and a publish url in the profile; then CONNECTING and STREAMING.
     */
    public synchronized boolean startStreaming() {
        if (!resumed) {
            return false;
        }
        if (profile == null || profile.publishUrl == null) {
            notifyState(StreamingState.INVALID_STREAMING_URL, null);
            return false;
        }
        if (!streaming) {
            streaming = true;
            notifyState(StreamingState.CONNECTING, null);
            notifyState(StreamingState.STREAMING, null);
        }
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (streaming) {
            streaming = false;
            notifyState(StreamingState.SHUTDOWN, null);
        }
        return true;
    }

    public synchronized void destroy() {
        streaming = false;
        resumed = false;
        prepared = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * In this stub these frames are dropped. The real manager passes them to its audio encoder for
     * the stream.
     */
    public void inputAudioFrame(ByteBuffer buffer, int size, long timestampNs, boolean eof) {
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        if (cameraSetting == null || !CameraStreamingSetting.hasCameraFacing(facingId)) {
            return false;
        }
        cameraSetting.setCameraId(facingId.ordinal());
        return true;
    }

    public boolean setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
        return true;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    // 没有摄像头: 不支持闪光灯和缩放
    public boolean turnLightOn() {
        return false;
    }

    public boolean turnLightOff() {
        return false;
    }

    public boolean isZoomSupported() {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setZoomValue(int value) {
        zoom = value;
    }

    /**
     * In this stub a tap does nothing. The real manager starts touch focus at the tapped point.
     */
    public void doSingleTapUp(int x, int y) {
    }

    public void setNativeLoggingEnabled(boolean enabled) {
        nativeLogging = enabled;
    }

    private void notifyState(final StreamingState state, final Object extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state, extra);
                }
            }
        });
    }
}
