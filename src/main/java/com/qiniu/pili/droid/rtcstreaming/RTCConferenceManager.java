/*
 * Bridges the streaming library's camera, audio and session callbacks into a conference engine.
 * Each preview frame and audio buffer first goes to any registered user callback, then reaches the
 * room only after the joined flag is set, which JoinResultCallback does on a successful join.
 * Streaming state changes become conference states for the listener. On READY the camera facing
 * may be re-read from the settings, and that facing decides the mirror flag sent with every video
 * frame. Preview size selection is handed to an optional listener.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.hardware.Camera;

import com.qiniu.pili.droid.rtcstreaming.core.ConferenceEngine;
import com.qiniu.pili.droid.rtcstreaming.util.FrameCaptureHelper;
import com.qiniu.pili.droid.rtcstreaming.util.Logger;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;

import java.nio.ByteBuffer;
import java.util.List;

public class RTCConferenceManager implements AudioSourceCallback, StreamingPreviewCallback, StreamingSessionListener, StreamingStateChangedListener {
    private ConferenceEngine room;
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacingId;
    private RTCConferenceStateChangedListener stateListener;
    private CameraStreamingSetting cameraSetting;
    private StreamingPreviewCallback previewCallback;
    private AudioSourceCallback audioCallback;
    private RTCCameraParamSelectListener cameraParamSelectListener;
    private boolean loggingEnabled;
    private boolean syncCameraFacing;
    /**
     * Volatile and package-visible so that a value set by JoinResultCallback is seen by the
     * capture callbacks that read it.
     */
    volatile boolean joined;
    /**
     * Set true once the streaming session reports READY.
     */
    private volatile boolean ready;
    private boolean mirror;
    /**
     * Last preview size seen, kept only to log when the frame dimensions change.
     */
    private int previewWidth;
    private int previewHeight;
    private FrameCaptureHelper frameProcessor;
    /**
     * Reused across audio callbacks and reallocated only when the incoming size changes.
     */
    private byte[] audioBuffer;

    public boolean isJoined() {
        return joined;
    }

    private boolean isMirrored() {
        return mirror;
    }

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long ts) {
        // Logs once per size change: the first 640 x 480 frame differs from the initial 0 x 0 and
        // is logged, and later frames of that size are not.
        if (previewWidth != width || previewHeight != height) {
            Logger.DEFAULT.info("RTCConferenceManager", "onPreviewFrame " + width + " x " + height + ", " + rotation + ", " + fmt);
            previewWidth = width;
            previewHeight = height;
        }
        if (previewCallback != null) {
            previewCallback.onPreviewFrame(data, width, height, rotation, fmt, ts);
        }
        if (frameProcessor != null) {
            frameProcessor.captureFrame(data, width, height, rotation, fmt);
        }
        if (loggingEnabled) {
            Logger.DEFAULT.verbose("RTCConferenceManager", "input video " + width + " x " + height + ", " + rotation + ", " + fmt + ", timestamp = " + ts);
        }
        // Before the join succeeds, frames still reach the user callback and frame processor, but
        // the room gets nothing and false is returned.
        if (!isJoined()) {
            return false;
        }
        // The room takes the pixel format as an int flag: 1 for NV21 and 0 for any other format.
        boolean nv21 = (fmt == PLFourCC.FOURCC_NV21);
        // The front camera inverts the mirror setting
        room.inputVideoFrame(data, data.length, width, height, rotation,
                (cameraFacingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) ? !isMirrored() : isMirrored(), nv21 ? 1 : 0, ts);
        return true;
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int size, long ts, boolean eof) {
        if (audioCallback != null) {
            audioCallback.onAudioSourceAvailable(byteBuffer, size, ts, eof);
        }
        if (loggingEnabled) {
            Logger.DEFAULT.verbose("RTCConferenceManager", "input audio timestamp = " + ts);
        }
        if (!isJoined()) {
            return;
        }
        // For example, sizes of 2048 then 4096 bytes cause a new allocation, while repeated
        // 2048-byte buffers reuse the same array.
        if (audioBuffer == null || audioBuffer.length != size) {
            audioBuffer = new byte[size];
        }
        // Relative get advances the ByteBuffer's position by size, and it throws
        // BufferUnderflowException if fewer than size bytes remain.
        byteBuffer.get(audioBuffer, 0, size);
        room.inputAudioFrame(audioBuffer, size, ts);
    }

    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        Logger.DEFAULT.info("RTCConferenceManager", "onStateChanged: " + state);
        // States other than these three are only logged.
        switch (state) {
            case READY:
                // The facing is refreshed only when syncing is enabled and a setting exists;
                // otherwise the earlier value keeps deciding mirror inversion in onPreviewFrame.
                if (syncCameraFacing && cameraSetting != null) {
                    cameraFacingId = cameraSetting.getCameraFacingId();
                }
                ready = true;
                if (stateListener != null) {
                    stateListener.onConferenceStateChanged(RTCConferenceState.READY, 0);
                }
                break;
            case OPEN_CAMERA_FAIL:
                if (stateListener != null) {
                    stateListener.onConferenceStateChanged(RTCConferenceState.OPEN_CAMERA_FAIL, 0);
                }
                break;
            case AUDIO_RECORDING_FAIL:
                if (stateListener != null) {
                    stateListener.onConferenceStateChanged(RTCConferenceState.AUDIO_RECORDING_FAIL, 0);
                }
                break;
        }
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // The choice goes to the registered listener; with no listener the result is null.
        if (cameraParamSelectListener != null) {
            return cameraParamSelectListener.selectPreviewSize(list);
        }
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return -1;
    }

    /**
     * Both failure hooks return false, reporting the event as not handled here.
     */
    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        return false;
    }

    /**
     * Both fields must be set before the engine reports a result, since each callback dereferences
     * them without a null check.
     */
    static class JoinResultCallback implements ConferenceEngine.JoinCallback {
        RTCStartConferenceCallback startCallback;
        RTCConferenceManager manager;

        @Override
        public void onJoinRoomSuccess() {
            Logger.DEFAULT.info("RTCConferenceManager", "onJoinRoomSuccess success !");
            // Joined is set before the caller is notified, so frames arriving once the caller
            // reacts are already forwarded to the room.
            manager.joined = true;
            startCallback.onStartConferenceSuccess();
        }

        @Override
        public void onJoinRoomFailed(int errorNo) {
            Logger.DEFAULT.error("RTCConferenceManager", "onJoinRoomFailed: " + errorNo);
            // A failed join leaves joined unchanged, so capture data keeps bypassing the room.
            startCallback.onStartConferenceFailed(errorNo);
        }
    }
}
