/*
 * Joins local camera and microphone capture to a live stream, to a conference room, or to both at
 * once, by placing this class between a streaming manager and a conference engine. The streaming
 * manager hands preview and audio frames to this class. While a conference runs and transmitting
 * is set, those frames go to the conference engine; otherwise they go straight back into the
 * streaming manager. When streaming and a conference are both active, the engine's mixed video and
 * audio callbacks return the combined frames, and this class pushes them into the stream. The
 * streaming, conferenceRunning, transmitting and cameraReady flags are shared between the control
 * methods and the capture callbacks. Call prepare before startCapture, and startStreaming with
 * video enabled refuses to run until the READY state has arrived.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.qiniu.pili.droid.rtcstreaming.room.ConferenceEngine;
import com.qiniu.pili.droid.rtcstreaming.util.FrameCaptureHelper;
import com.qiniu.pili.droid.rtcstreaming.util.Logger;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting.CAMERA_FACING_ID;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingProfile.ENCODING_ORIENTATION;
import com.qiniu.pili.droid.streaming.StreamingProfile.VideoEncodingSize;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 主要完成采集编码和连麦功能，提供音频混音的推流功能，并提供统计信息功能
 */
public class RTCMediaStreamingManager implements AudioSourceCallback, StreamingPreviewCallback, StreamingStateChangedListener {
    private static final String TAG = "RTCMediaStreaming";
    private MediaStreamingManager mediaManager;
    /**
     * Package-visible conference engine built in the constructor; it receives local frames during
     * a conference and hands back mixed frames through the callbacks below.
     */
    ConferenceEngine rtcEngine;
    /**
     * Reused copy target for audio bytes sent to the conference engine; it is reallocated only
     * when the frame size changes.
     */
    private byte[] audioBuffer;
    /**
     * Lets stopStreaming clear transmitting at a point where no streaming-path audio frame is
     * halfway through being fed to the streaming manager.
     */
    private final Object lock = new Object();
    /**
     * Set only after startStreaming succeeds and cleared by stopStreaming; the mixed callbacks and
     * the capture callbacks read it from other threads.
     */
    private volatile boolean streaming = false;
    /**
     * Set only after the engine's startConference returns 0, and cleared by stopConference.
     */
    private volatile boolean conferenceRunning = false;
    /**
     * Gate for feeding frames anywhere. Stopping one side resets it to whether the other side is
     * still active, and the IOERROR and DISCONNECTED states clear it.
     */
    private volatile boolean transmitting = false;
    /**
     * When set, mixed audio is zeroed before it is streamed; it can change only while a conference
     * runs.
     */
    private volatile boolean mixAudioMuted = false;
    /**
     * Recomputed from frontCameraMirror by prepare and switchCamera, so a value set through
     * setEncodingMirror lasts only until the next camera change.
     */
    private volatile boolean encodingMirror = false;  //是否镜像显示
    private boolean videoEnabled = true;
    /**
     * Set on the READY state and cleared by stopCapture; startStreaming with video, and
     * captureFrame, both refuse to work without it.
     */
    private boolean cameraReady = false;
    private boolean frontCameraMirror = false;
    /**
     * Becomes true only after the engine's mix data callback has been enabled successfully through
     * setMixedFrameCallbackEnabled.
     */
    private boolean mixedFrameCallbackEnabled = false;
    /**
     * Last preview size seen, kept so the frame size is logged only when it changes.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Facing of the active camera, read at READY and updated by switchCamera; it chooses the
     * mirror flag sent with each frame.
     */
    private CAMERA_FACING_ID cameraFacingId;
    /**
     * Orientation taken from the last applied profile; setStreamingProfile compares against it to
     * detect a change.
     */
    private ENCODING_ORIENTATION encodingOrientation;
    /**
     * Takes a single frame on request from captureFrame, fed either from raw preview frames or
     * from mixed frames.
     */
    private FrameCaptureHelper frameCapturer = new FrameCaptureHelper();
    private CameraStreamingSetting cameraSetting;
    private StreamingPreviewCallback streamingPreviewCallback;
    private StreamingStateChangedListener streamingStateChangedListener;
    private AudioSourceCallback audioSourceCallback;
    private RTCConferenceStateChangedListener conferenceStateChangedListener;
    private RTCFrameMixedCallback frameMixedCallback;

    /**
     * RTCMediaStreamingManager构造函数
     */
    public RTCMediaStreamingManager(Context context, GLSurfaceView glSurfaceView, AVCodecType encodingType) {
        // A GLSurfaceView is required because the streaming manager is built on it.
        if (glSurfaceView == null) {
            throw new IllegalArgumentException("Error, GLSurfaceView Cannot be null!");
        }

        // Both hardware codec types are replaced with the YUV-input variant, which matches the
        // byte-array frames this class pushes through inputVideoFrame.
        if (encodingType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC || encodingType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC) {
            encodingType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        }
        videoEnabled = true;
        // The engine exists from construction, so setters that forward to rtcEngine work before
        // prepare.
        rtcEngine = new ConferenceEngine(true);
        mediaManager = new MediaStreamingManager(context, glSurfaceView, encodingType);
        Logger.logger.info(TAG, "create RTCMediaStreamingManager encodingType = " + encodingType);
    }


    /**
     * 初始化连麦功能
     */
    public static int initialize(Context context, int config) {
        // Passes the application context and a null tag, which becomes the zone argument further
        // down.
        return initializeWithTag(context.getApplicationContext(), config, null);
    }

    /**
     * 初始化连麦功能
     */

    public static int initializeWithTag(Context context, int config, String tag) {
        // Forwards with fixed credential strings, an empty user id, and the tag as the zone.
        return initializeWithCredentials(context, "YOUR_APP_KEY", "YOUR_APP_SECRET", config, "", tag);
    }

    /**
     * 使用指定的 appId、appKey 初始化连麦功能
     */
    public static int initializeWithCredentials(Context context, String appId, String appKey, int config, String yourUserId, String zone) {
        Logger.logger.info(TAG, "init");
        // The streaming environment is set up before the conference engine; the engine's result
        // code is returned unchanged.
        StreamingEnv.init(context.getApplicationContext());
        return ConferenceEngine.initialize(context, appId, appKey, config, yourUserId, zone);
    }

    /**
     * 设置布局
     */

    public void setVideoLayout(int videoWidth, int videoHeight, int bitRate, int fps) {
        rtcEngine.setVideoLayout(videoWidth, videoHeight, bitRate, fps);
    }

    /**
     * 添加远端窗口
     */
    public void addRemoteWindow(RTCVideoWindow window) {
        rtcEngine.addRemoteWindow(window);
    }

    /**
     * 设置picture in picture，视图切换
     */

    public void switchRenderView(SurfaceView surfaceViewToUpper, SurfaceView surfaceViewToBottom) {
        // Swaps the two views between their parents. Each view takes the other's layout params and
        // is reinserted at child index 0, and the z-order is switched so surfaceViewToBottom gets
        // media-overlay placement.
        ViewGroup parentOfViewToBottom = (ViewGroup) surfaceViewToUpper.getParent();
        ViewGroup parentOfViewToUpper = (ViewGroup) surfaceViewToBottom.getParent();
        // Params are read before the views are removed, so each view can take on the other's
        // params.
        ViewGroup.LayoutParams paramsOfViewToBottom = surfaceViewToUpper.getLayoutParams();
        ViewGroup.LayoutParams paramsOfViewToUpper = surfaceViewToBottom.getLayoutParams();
        Logger.logger.info(TAG, "switchRenderView paramsOfViewToBottom: w = " + paramsOfViewToBottom.width + "x" + paramsOfViewToBottom.height);
        Logger.logger.info(TAG, "switchRenderView paramsOfViewToUpper: w = " + paramsOfViewToUpper.width + "x" + paramsOfViewToUpper.height);
        // If either view is detached, nothing is swapped; only the sizes are logged.
        if (parentOfViewToBottom != null && parentOfViewToUpper != null) {
            parentOfViewToBottom.removeView(surfaceViewToUpper);
            parentOfViewToUpper.removeView(surfaceViewToBottom);

            surfaceViewToUpper.setLayoutParams(paramsOfViewToUpper);
            surfaceViewToBottom.setLayoutParams(paramsOfViewToBottom);

            parentOfViewToBottom.addView(surfaceViewToBottom, 0);
            parentOfViewToUpper.addView(surfaceViewToUpper, 0);

            surfaceViewToUpper.setZOrderMediaOverlay(false);
            // On Android a media-overlay surface is placed above ordinary surface views, so
            // surfaceViewToBottom's surface draws over surfaceViewToUpper's.
            surfaceViewToBottom.setZOrderMediaOverlay(true);
        }
    }

    /**
     * 准备推流
     */

    public boolean prepare(CameraStreamingSetting setting, MicrophoneStreamingSetting microphoneStreamingSetting, WatermarkSetting watermarkSetting, StreamingProfile profile) {
        Logger.logger.info(TAG, "prepare");
        // Video mode needs a camera setting, and pure-audio mode must not have one; either
        // mismatch throws before any state changes.
        if (videoEnabled && setting == null) {
            throw new IllegalArgumentException("CameraStreamingSetting can't be NULL !");
        } else if (!videoEnabled && setting != null) {
            throw new IllegalArgumentException("Pure audio streaming can not set CameraStreamingSetting !");
        }

        //设置状态监听器
        mediaManager.setStreamingStateListener(this);

        // for camera preview
        this.cameraSetting = setting;
        if (videoEnabled && setting != null) {
            // Camera frames reach this class through onPreviewFrame, registered below, and are
            // routed to the encoder or the engine from there.
            setting.setCaptureCameraFrameOnly(true);
            frontCameraMirror = setting.isFrontCameraMirror();
            //是否镜像，前置摄像头需要
            if (setting.getCameraFacingId() == CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
                encodingMirror = frontCameraMirror;
            } else {
                encodingMirror = false;
            }
            mediaManager.setStreamingPreviewCallback(this);
        }

        // for microphone source
        if (microphoneStreamingSetting == null) {
            // Without a microphone setting, a default one with Bluetooth SCO turned off is used.
            microphoneStreamingSetting = new MicrophoneStreamingSetting();
            microphoneStreamingSetting.setBluetoothSCOEnabled(false);
        }
        microphoneStreamingSetting.setCaptureAudioFrameOnly(true);
        // Audio arrives in onAudioSourceAvailable, which routes it to the engine or the stream.
        mediaManager.setAudioSourceCallback(this);
        // The engine's encoding size needs both a profile and a camera setting, so pure-audio
        // prepare skips it. For a 640x480 size, LAND gives 640x480 and any other orientation gives
        // 480x640.
        if (profile != null && setting != null) {
            encodingOrientation = profile.getEncodingOrientation();
            VideoEncodingSize videoSize = profile.getVideoEncodingSize(setting.getPrvSizeRatio());
            if (encodingOrientation == ENCODING_ORIENTATION.LAND) {
                rtcEngine.setEncodingSize(Math.max(videoSize.width, videoSize.height), Math.min(videoSize.width, videoSize.height));
            } else {
                rtcEngine.setEncodingSize(Math.min(videoSize.width, videoSize.height), Math.max(videoSize.width, videoSize.height));
            }
        }

        return mediaManager.prepare(setting, microphoneStreamingSetting, watermarkSetting, profile);
    }

    /**
     * 开始采集
     */
    public boolean startCapture() {
        Logger.logger.info(TAG, "startCapture...");
        // The microphone is started first, but the return value reflects only whether resume
        // succeeded.
        mediaManager.startMicrophoneRecording();
        if (mediaManager.resume()) {
            Logger.logger.info(TAG, "startCapture success !");
            return true;
        } else {
            Logger.logger.info(TAG, "startCapture failed !");
            return false;
        }
    }

    /**
     * 停止采集
     */

    public void stopCapture() {
        Logger.logger.info(TAG, "stopCapture...");
        // Streaming is stopped before capture pauses. cameraReady is then cleared, so a later
        // startStreaming waits for a new READY state.
        stopStreaming();
        mediaManager.pause();
        mediaManager.stopMicrophoneRecording();
        cameraReady = false;
        Logger.logger.info(TAG, "stopCapture success !");
    }

    public void destroy() {
        Logger.logger.info(TAG, "destroy");
        mediaManager.destroy();
        rtcEngine.destroy();
    }

    /**
     * 是否已经开始推流
     */

    public boolean isStreaming() {
        return streaming;
    }

    /**
     * 开始推流
     */

    public boolean startStreaming() {
        Logger.logger.info(TAG, "startStreaming...");
        // With video on, streaming cannot start before the camera has reported READY.
        if (videoEnabled && !cameraReady) {
            Logger.logger.error(TAG, "camera not ready.");
            return false;
        }
        if (mediaManager.startStreaming()) {
            // If a conference is already running, the stream must carry mixed frames, so mix
            // callbacks are turned on. If that fails, the streaming manager is stopped again and
            // the method returns false.
            if (conferenceRunning) {
                int ret = setMixCallbackEnabled(true);
                if (ret != 0) {
                    Logger.logger.error(TAG, "setMixCallbackEnabled failed: " + ret);
                    mediaManager.stopStreaming();
                    return false;
                }
            }
            streaming = true;
            transmitting = true;
            Logger.logger.info(TAG, "startStreaming success !");
        } else {
            Logger.logger.error(TAG, "failed to startStreaming ! ");
            return false;
        }
        return true;
    }

    /**
     * 停止推流
     */

    public boolean stopStreaming() {
        Logger.logger.info(TAG, "stopStreaming...");
        // The streaming manager stops first. transmitting is then cleared under lock, so any audio
        // frame already inside the locked streaming path finishes before the flag drops.
        mediaManager.stopStreaming();
        synchronized (lock) {
            transmitting = false;
        }
        // Mix callbacks are needed only while streaming, so they are turned off even if a
        // conference continues.
        setMixCallbackEnabled(false);
        streaming = false;
        // transmitting comes back on if a conference is still running, so local frames keep
        // reaching the engine. The method always returns true.
        transmitting = conferenceRunning;
        Logger.logger.info(TAG, "stopStreaming success !");
        return true;
    }

    /**
     * 加入房间
     */

    public void joinRoom(final String roomId, final String userId, final String token, final RTCStartConferenceCallback callback) {
        Logger.logger.info(TAG, "joinRoom...");
        // Code -4 is reported when the engine has not been initialized through one of the static
        // initializers.
        if (!ConferenceEngine.isInitialized()) { //not init
            notifyConferenceResult(callback, -4);
            return;
        }

        // Joining is asynchronous. On success the conference is started, and if that fails the
        // room is left again, so a joined room never outlives a failed start.
        rtcEngine.joinRoom(roomId, userId, token, new ConferenceEngine.JoinCallback() {
            @Override
            public void onJoinSuccess() {
                if (!startConferenceInternal(callback)) {
                    //主动退出房间
                    rtcEngine.leaveRoom();
                }
            }

            @Override
            public void onJoinFailed(int code) {
                notifyConferenceResult(callback, code);
            }
        });
    }

    private boolean startConferenceInternal(RTCStartConferenceCallback callback) {
        Logger.logger.info(TAG, "startConferenceInternal...");
        // When already streaming, mix callbacks are enabled before the conference starts, so mixed
        // frames reach the stream from the first moment.
        if (streaming) {
            int ret = setMixCallbackEnabled(true);
            if (ret != 0) {
                notifyConferenceResult(callback, ret);
                return false;
            }
        }
        int ret = rtcEngine.startConference();
        // If the engine fails to start, mix callbacks are turned back off, and the engine's code
        // is passed to the callback.
        if (ret != 0) {
            Logger.logger.error(TAG, "joinRoom failed !");
            setMixCallbackEnabled(false);
            notifyConferenceResult(callback, ret);
            return false;
        }

        conferenceRunning = true;
        transmitting = true;
        Logger.logger.info(TAG, "joinRoom success !");
        notifyConferenceResult(callback, 0);
        return true;
    }

    private void notifyConferenceResult(RTCStartConferenceCallback callback, int code) {
        // A null callback is allowed; results are then dropped.
        if (callback == null) {
            return;
        }

        if (code == 0) {
            callback.onStartConferenceSuccess();
        } else {
            callback.onStartConferenceFailed(code);
        }
    }

    /**
     * 停止连麦
     */
    public void stopConference() {
        Logger.logger.info(TAG, "stopConference...");

        // transmitting is cleared before teardown, so capture callbacks stop feeding the engine
        // while it shuts down.
        transmitting = false;
        if (conferenceRunning) {
            setMixCallbackEnabled(false);
            rtcEngine.stopConference();
            rtcEngine.leaveRoom();
        }
        conferenceRunning = false;
        // transmitting comes back on if streaming continues, so frames go straight to the
        // streaming manager again.
        transmitting = streaming;
        Logger.logger.info(TAG, "stopConference success !");
    }

    /**
     * 获取帧数据
     */
    public void captureFrame(final RTCFrameCapturedCallback callback) {
        Logger.logger.info(TAG, "captureFrame");
        // Failure code 1 means the camera is not ready, and code 2 means an earlier capture is
        // still pending.
        if (!cameraReady) {
            callback.onFrameCaptureFailed(1);
            return;
        }
        if (frameCapturer.isCapturing()) {
            callback.onFrameCaptureFailed(2);
            return;
        }
        // Arms the helper. It is offered raw preview frames in onPreviewFrame unless streaming and
        // a conference are both active; in that case it is offered mixed frames from
        // mixVideoCallback.
        frameCapturer.setCaptureEnabled(true, callback);
    }

    /**
     * Idempotent toggle that checks the engine's current state first. Enabling twice returns 0
     * without calling the engine again, and the return value is the engine's code, 0 on success.
     */
    private synchronized int setMixCallbackEnabled(boolean enabled) {
        int ret = 0;
        if (enabled && !rtcEngine.isMixDataCallbackEnabled()) {
            ret = rtcEngine.enableMixDataCallback();
            if (ret != 0) {
                Logger.logger.error(TAG, "failed to setMixDataCallbackEnabled !");
                return ret;
            }
            //yuv
            rtcEngine.setMixVideoCallback(mixVideoCallback);

            //pcm
            rtcEngine.setMixAudioCallback(mixAudioCallback);

        } else if (!enabled && rtcEngine.isMixDataCallbackEnabled()) {
            // The casts pick the right overload when passing null, unregistering both mix
            // callbacks before the engine's mix data is disabled.
            rtcEngine.setMixVideoCallback((ConferenceEngine.MixVideoCallback) null);

            rtcEngine.setMixAudioCallback((ConferenceEngine.AudioFrameCallback) null);

            ret = rtcEngine.disableMixDataCallback();
        }
        return ret;
    }

    /**
     * Receives the engine's mixed frames. They go to the user's mixed-frame callback when enabled,
     * and then into the stream while streaming and transmitting.
     */
    private ConferenceEngine.MixVideoCallback mixVideoCallback = new ConferenceEngine.MixVideoCallback() {
        @Override
        public void onMixVideoFrame(byte[] data, int width, int height, int rotate, boolean mirror, int format, long timestampMs) {
            //毫秒转纳秒
            long nanoTs = timestampMs * 1000 * 1000;
            // The user gets raw mixed frames with the timestamp in nanoseconds; for example, 40 ms
            // becomes 40,000,000 ns. When not streaming, the frame stops here.
            if (frameMixedCallback != null && mixedFrameCallbackEnabled) {
                frameMixedCallback.onVideoFrameMixed(data, width, height, format, nanoTs);
                if (!isStreaming()) {
                    return;
                }
            }

            if (streaming && transmitting) {
                Logger.logger.verbose(TAG, "on mix video " + width + " x " + height + ", " + rotate + ", " + format + ", pts = " + nanoTs);
                // Engine format 0 maps to I420 and any other value maps to NV21.
                int fmt = (format == 0 ? PLFourCC.FOURCC_I420 : PLFourCC.FOURCC_NV21);
                // Mixed frames serve captureFrame while streaming and a conference are both
                // active, because onPreviewFrame skips capture in that case.
                frameCapturer.captureFrame(data, width, height, rotate, fmt);
                // Rotation is passed as 0, and mirroring follows only whether the front camera is
                // active.
                mediaManager.inputVideoFrame(data, width, height, 0, cameraFacingId == CAMERA_FACING_ID.CAMERA_FACING_FRONT, fmt, nanoTs);
            }
        }
    };

    /**
     * Receives the engine's mixed audio and routes it like mixVideoCallback; for example, a 20 ms
     * timestamp becomes 20,000,000 ns.
     */
    private ConferenceEngine.AudioFrameCallback mixAudioCallback = new ConferenceEngine.AudioFrameCallback() {
        @Override
        public void onAudioFrame(byte[] data, int size, long timestampMs) {
            long nanoTs = timestampMs * 1000 * 1000;
            if (frameMixedCallback != null && mixedFrameCallbackEnabled) {
                frameMixedCallback.onAudioFrameMixed(data, nanoTs);
                if (!isStreaming()) {
                    return;
                }
            }

            // Muting zeroes the array in place after the user callback has seen the real samples,
            // so only the stream gets silence.
            if (mixAudioMuted) {
                Arrays.fill(data, (byte) 0);
            }

            if (streaming && transmitting) {
                Logger.logger.verbose(TAG, "output audio timestamp = " + nanoTs);
                mediaManager.inputAudioFrame(data, nanoTs, false);
            }
        }
    };

    /**
     * 闪光灯关
     */

    public boolean turnLightOff() {
        return mediaManager.turnLightOff();
    }

    /**
     * 闪光灯开
     */

    public boolean turnLightOn() {
        return mediaManager.turnLightOn();
    }

    /**
     * 聚焦
     */

    public void focusAt(int x, int y) {
        mediaManager.doSingleTapUp(x, y);
    }

    /**
     * 硬件缩放
     */

    public void setZoom(int value) {
        mediaManager.setZoomValue(value);
    }

    /**
     * 最大缩放值
     */

    public int getMaxZoom() {
        return mediaManager.getMaxZoom();
    }

    /**
     * 是否支持缩放
     */

    public boolean isZoomSupported() {
        return mediaManager.isZoomSupported();
    }

    /**
     * 切换摄像头
     */

    public boolean switchCamera(CAMERA_FACING_ID facingId) {
        Logger.logger.info(TAG, "switchCamera " + facingId);
        // If the switch fails, cameraFacingId and encodingMirror keep their previous values.
        if (!mediaManager.switchCamera(facingId)) {
            Logger.logger.error(TAG, "failed to switch camera !");
            return false;
        }
        cameraFacingId = facingId;
        // Mirroring is recomputed for the new camera, which overrides any value set through
        // setEncodingMirror.
        if (cameraFacingId == CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            encodingMirror = frontCameraMirror;
        } else {
            encodingMirror = false;
        }
        return true;
    }

    /**
     * 编码时是否显示为镜像
     */
    private boolean isEncodingMirror() {
        return encodingMirror;
    }

    /**
     * 预览镜像
     */

    public boolean setPreviewMirror(boolean mirror) {
        Logger.logger.info(TAG, "setPreviewMirror: " + mirror);
        return mediaManager.setPreviewMirror(mirror);
    }

    /**
     * 编码镜像
     */

    public boolean setEncodingMirror(boolean mirror) {
        Logger.logger.info(TAG, "setEncodingMirror: " + mirror);
        // Lasts until prepare or switchCamera recomputes it.
        encodingMirror = mirror;
        return true;
    }

    /**
     * 关闭音频源
     */
    public void muteAudioSource(RTCAudioSource audioSource) {
        Logger.logger.info(TAG, "mute audioSource : " + audioSource);
        switch (audioSource) {
            // MIC is always muted through the streaming manager, while SPEAKER and MIXAUDIO are
            // ignored unless a conference is running.
            case MIC:
                mediaManager.mute(true);
                break;
            case SPEAKER:
                if (conferenceRunning) {
                    rtcEngine.setSpeakerMuted(true);
                }
                break;
            case MIXAUDIO:
                if (conferenceRunning) {
                    mixAudioMuted = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 恢复音频源
     */

    public void unmuteAudioSource(RTCAudioSource audioSource) {
        Logger.logger.info(TAG, "unmute audioSource : " + audioSource);
        switch (audioSource) {
            // The same rules as muteAudioSource apply: SPEAKER and MIXAUDIO change only during a
            // running conference.
            case MIC:
                mediaManager.mute(false);
                break;
            case SPEAKER:
                if (conferenceRunning) {
                    rtcEngine.setSpeakerMuted(false);
                }
                break;
            case MIXAUDIO:
                if (conferenceRunning) {
                    mixAudioMuted = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置连麦设置
     */

    public void setConferenceOptions(RTCConferenceOptions options) {
        Logger.logger.info(TAG, "setConferenceOptions");
        rtcEngine.setConferenceOptions(options);
    }

    /**
     * 修改推流设置
     */

    public void setStreamingProfile(StreamingProfile profile) {
        Logger.logger.info(TAG, "setStreamingProfile");
        // A null profile throws before anything is applied.
        if (profile == null) {
            throw new IllegalArgumentException("Illegal profile:" + profile);
        }
        boolean orientationChanged = (encodingOrientation != profile.getEncodingOrientation());
        if (orientationChanged) {
            // An orientation change is refused while streaming or in a conference; the whole
            // profile is then dropped, not just its orientation.
            if (streaming || conferenceRunning) {
                Logger.logger.error(TAG, "can not change orientation when streaming or conference started!!!");
                return;
            }
            // Without a camera setting, the stored orientation is left unchanged, so the next call
            // will see a change again.
            if (cameraSetting != null) {
                encodingOrientation = profile.getEncodingOrientation();
                VideoEncodingSize videoSize = profile.getVideoEncodingSize(cameraSetting.getPrvSizeRatio());
                if (encodingOrientation == ENCODING_ORIENTATION.LAND) {
                    rtcEngine.setEncodingSize(Math.max(videoSize.width, videoSize.height), Math.min(videoSize.width, videoSize.height));
                } else {
                    rtcEngine.setEncodingSize(Math.min(videoSize.width, videoSize.height), Math.max(videoSize.width, videoSize.height));
                }
            }
        }
        mediaManager.setStreamingProfile(profile);
    }

    /**
     * 设置log
     */
    public void setNativeLoggingEnabled(boolean enabled) {
        if (mediaManager != null) {
            mediaManager.setNativeLoggingEnabled(enabled);
        }
        if (enabled) {
            rtcEngine.setLogLevel(2);
        } else {
            rtcEngine.setLogLevel(4);
        }
    }

    /**
     * 设置连麦布局个数改变监听器
     */

    public final void setRemoteWindowEventListener(RTCRemoteWindowEventListener listener) {
        rtcEngine.setRemoteWindowEventListener(listener);
    }

    /**
     * 设置连麦状态监听器
     */

    public final void setConferenceStateChangedListener(RTCConferenceStateChangedListener listener) {
        // The listener is also kept here, so onStateChanged can report READY and capture failures
        // as conference states.
        rtcEngine.setConferenceStateChangedListener(listener);
        conferenceStateChangedListener = listener;
    }

    /**
     * 设置预览帧的回调监听器
     */

    public final void setPreviewCallback(StreamingPreviewCallback callback) {
        // This listener gets every preview frame before this class routes it.
        streamingPreviewCallback = callback;
    }

    /**
     * 设置渲染帧的回调监听器
     */

    public final void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        mediaManager.setSurfaceTextureCallback(callback);
    }

    /**
     * 设置推流状态监听器
     */

    public final void setStreamingStateChangedListener(StreamingStateChangedListener listener) {
        // This listener is notified after this class has updated its own flags for each state.
        streamingStateChangedListener = listener;
    }

    /**
     * 设置推流session监听器
     */

    public final void setStreamingSessionListener(StreamingSessionListener listener) {
        mediaManager.setStreamingSessionListener(listener);
    }

    /**
     * 设置推流状态监听器
     */

    public final void setStreamStatusCallback(StreamStatusCallback callback) {
        mediaManager.setStreamStatusCallback(callback);
    }

    /**
     * 设置统计信息监听器
     */

    public final void setStreamStatsCallback(RTCStreamStatsCallback callback) {
        rtcEngine.setStreamStatsCallback(callback);
    }

    /**
     * 设置混合后的音视频画面和声音的回调，setMixedFrameCallbackEnabled 之前调用
     */

    public final void setRTCFrameMixedCallback(RTCFrameMixedCallback callback) {
        // This must be set before setMixedFrameCallbackEnabled, which fails without it.
        frameMixedCallback = callback;
    }

    /**
     * 查询连麦状态
     */

    public final int queryConferenceState(boolean enabled) {
        return rtcEngine.queryConferenceState(enabled);
    }

    /**
     * 设置本地连麦ID
     */

    public boolean setLocalUserId(String localId) {
        return rtcEngine.setLocalUserId(localId);
    }

    /**
     * 设置是否回调原始混合音视频画面和声音
     */

    public final void setMixedFrameCallbackEnabled(boolean enabled) {
        // Both enabling and disabling toggle the engine's mix callbacks. On failure
        // mixedFrameCallbackEnabled keeps its old value.
        if (frameMixedCallback == null || setMixCallbackEnabled(enabled) != 0) {
            Logger.logger.error(TAG, "setmMixedFrameCallbackEnabled failed!");
            return;
        }
        mixedFrameCallbackEnabled = enabled;
    }


    /**
     * Routes each camera frame. It goes to the user callback, then to the frame capturer, then to
     * the conference engine if a conference runs and transmitting is set, and otherwise into the
     * stream if streaming and transmitting.
     */
    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotated, int fmt, long timestampNs) {
        if (previewWidth != width || previewHeight != height) {
            Logger.logger.info(TAG, "onPreviewFrame " + width + " x " + height + ", " + rotated + ", " + fmt);
            previewWidth = width;
            previewHeight = height;
        }

        if (streamingPreviewCallback != null) {
            streamingPreviewCallback.onPreviewFrame(data, width, height, rotated, fmt, timestampNs);
        }

        // While streaming and a conference are both active, captureFrame is served from mixed
        // frames instead.
        if (!(conferenceRunning && streaming)) {
            frameCapturer.captureFrame(data, width, height, rotated, fmt);
        }

        Logger.logger.verbose(TAG, "input video " + width + " x " + height + ", " + rotated + ", " + fmt + ", timestamp = " + timestampNs);
        // The engine takes 1 for NV21 and 0 for anything else. For the front camera the mirror
        // flag is inverted: with encodingMirror false the engine receives true.
        int pixel = fmt == PLFourCC.FOURCC_NV21 ? 1 : 0;
        if (conferenceRunning && transmitting) {
            rtcEngine.inputVideoFrame(data, data.length, width, height, rotated, cameraFacingId == CAMERA_FACING_ID.CAMERA_FACING_FRONT ? !isEncodingMirror() : isEncodingMirror(), pixel, timestampNs);
            // During a conference the frame is not also streamed directly; the stream gets it back
            // through mixVideoCallback.
            return true;
        }

        if (streaming && transmitting) {
            mediaManager.inputVideoFrame(data, width, height, rotated, isEncodingMirror(), fmt, timestampNs);
        }
        return true;
    }

    /**
     * Routes each microphone buffer. It goes to the engine during a conference with transmitting
     * set; otherwise, under lock, into the stream while streaming and transmitting.
     */
    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int size, long timestampNs, boolean isEof) {
        if (audioSourceCallback != null) {
            audioSourceCallback.onAudioSourceAvailable(byteBuffer, size, timestampNs, isEof);
        }

        Logger.logger.verbose(TAG, "input audio timestamp = " + timestampNs);
        if (conferenceRunning && transmitting) {
            // Reallocates only when the size changes; for example, a steady 2048-byte frame reuses
            // one array.
            if (audioBuffer == null || audioBuffer.length != size) {
                audioBuffer = new byte[size];
            }
            // Reading advances the ByteBuffer's position by size bytes.
            byteBuffer.get(audioBuffer, 0, size);
            rtcEngine.inputAudioFrame(audioBuffer, size, timestampNs);
        } else {
            // The flags are checked under lock, so stopStreaming cannot clear transmitting halfway
            // through this feed.
            synchronized (lock) {
                if (streaming && transmitting) {
                    mediaManager.inputAudioFrame(byteBuffer, size, timestampNs, false);
                }
            }
        }
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        Logger.logger.info(TAG, "onStateChanged: " + streamingState);
        switch (streamingState) {
            case READY:
                // The camera facing is taken from the prepared setting once the camera is ready.
                if (videoEnabled && cameraSetting != null) {
                    cameraFacingId = cameraSetting.getCameraFacingId();
                }
                cameraReady = true;
                if (conferenceStateChangedListener != null) {
                    conferenceStateChangedListener.onConferenceStateChanged(RTCConferenceState.READY, 0);
                }
                break;
            case IOERROR:
            // After an IO error or disconnect, no frame is fed until a later start or stop
            // recomputes transmitting.
            case DISCONNECTED:
                transmitting = false;
                break;
            case OPEN_CAMERA_FAIL:
                if (conferenceStateChangedListener != null) {
                    conferenceStateChangedListener.onConferenceStateChanged(RTCConferenceState.OPEN_CAMERA_FAIL, 0);
                }
                break;
            case AUDIO_RECORDING_FAIL:
                if (conferenceStateChangedListener != null) {
                    conferenceStateChangedListener.onConferenceStateChanged(RTCConferenceState.AUDIO_RECORDING_FAIL, 0);
                }
                break;
            default:
                break;
        }
        // The user listener is always notified, after the internal state has been updated.
        if (streamingStateChangedListener != null) {
            streamingStateChangedListener.onStateChanged(streamingState, extra);
        }
    }
}
