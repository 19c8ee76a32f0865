/*
 * Lets a caller pick one camera preview size from the supported sizes offered.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.hardware.Camera;

import java.util.List;

public interface RTCCameraParamSelectListener {
    Camera.Size selectPreviewSize(List<Camera.Size> sizes);
}
