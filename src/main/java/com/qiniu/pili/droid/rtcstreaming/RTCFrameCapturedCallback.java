package com.qiniu.pili.droid.rtcstreaming;

import android.graphics.Bitmap;

/**
 * Gets a Bitmap when a frame capture succeeds, or an error code when it fails.
 */
public interface RTCFrameCapturedCallback {
    void onFrameCaptureSuccess(Bitmap bitmap);

    void onFrameCaptureFailed(int errorCode);
}
