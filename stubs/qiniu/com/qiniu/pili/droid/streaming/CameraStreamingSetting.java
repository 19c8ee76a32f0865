// Stand-in for the Qiniu streaming SDK (not served): camera setting; keeps what it is given, and the
// preview size follows the chosen level and ratio (there is no camera to ask).
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

public class CameraStreamingSetting {

    // ordinal == android camera id (back 0, front 1)
    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK, CAMERA_FACING_FRONT, CAMERA_FACING_3RD
    }

    public enum PREVIEW_SIZE_LEVEL {
        MEDIUM(540);

        final int shortSide;

        PREVIEW_SIZE_LEVEL(int shortSide) {
            this.shortSide = shortSide;
        }
    }

    public enum PREVIEW_SIZE_RATIO {
        RATIO_16_9(16, 9);

        final int w;
        final int h;

        PREVIEW_SIZE_RATIO(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean continuousFocus;
    private boolean recordingHint;
    private int resetTouchFocusDelayInMs;
    private String focusMode;
    private PREVIEW_SIZE_LEVEL sizeLevel = PREVIEW_SIZE_LEVEL.MEDIUM;
    private PREVIEW_SIZE_RATIO sizeRatio = PREVIEW_SIZE_RATIO.RATIO_16_9;
    private boolean frontPreviewMirror;
    private boolean frontMirror;
    private boolean adaptToEncodingSize;
    private boolean captureFrameOnly;

    public static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public static boolean hasCameraFacing(CAMERA_FACING_ID id) {
        return id.ordinal() < getNumberOfCameras();
    }

    public CameraStreamingSetting setCameraId(int id) {
        cameraId = id;
        return this;
    }

    public CAMERA_FACING_ID getCameraFacingId() {
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? CAMERA_FACING_ID.CAMERA_FACING_FRONT : CAMERA_FACING_ID.CAMERA_FACING_3RD;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        continuousFocus = enabled;
        return this;
    }

    public CameraStreamingSetting setRecordingHint(boolean hint) {
        recordingHint = hint;
        return this;
    }

    public CameraStreamingSetting setResetTouchFocusDelayInMs(int delayMs) {
        resetTouchFocusDelayInMs = delayMs;
        return this;
    }

    public CameraStreamingSetting setFocusMode(String mode) {
        focusMode = mode;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        sizeLevel = level;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        sizeRatio = ratio;
        return this;
    }

    public PREVIEW_SIZE_RATIO getPrvSizeRatio() {
        return sizeRatio;
    }

    public CameraStreamingSetting setFrontCameraPreviewMirror(boolean mirror) {
        frontPreviewMirror = mirror;
        return this;
    }

    public CameraStreamingSetting setFrontCameraMirror(boolean mirror) {
        frontMirror = mirror;
        return this;
    }

    public boolean isFrontCameraMirror() {
        return frontMirror;
    }

    public CameraStreamingSetting setPreviewAdaptToEncodingSize(boolean adapt) {
        adaptToEncodingSize = adapt;
        return this;
    }

    public CameraStreamingSetting setCaptureCameraFrameOnly(boolean only) {
        captureFrameOnly = only;
        return this;
    }

    // 预览尺寸按横屏给出(宽 > 高), 例如 MEDIUM 16:9 为 960x540
    public int getCameraPreviewWidth() {
        return sizeLevel.shortSide * sizeRatio.w / sizeRatio.h;
    }

    public int getCameraPreviewHeight() {
        return sizeLevel.shortSide;
    }

    // 没有真实摄像头: 按竖屏手机上横装的传感器计
    public int getCameraDisplayOrientation() {
        return 90;
    }
}
