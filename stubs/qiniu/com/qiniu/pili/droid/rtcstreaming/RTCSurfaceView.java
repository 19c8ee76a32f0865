// Stand-in for the Qiniu RTC streaming SDK (not served): remote video view, a plain SurfaceView
// (nothing is drawn); keeps its scaling type.
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.youme.voiceengine.video.RendererCommon;

public class RTCSurfaceView extends SurfaceView {
    private RendererCommon.ScalingType scalingType;

    public RTCSurfaceView(Context context) {
        super(context);
    }

    public RTCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the renderer's shared GL context and event listener; the plain view needs neither.
     */
    public void init(Object sharedContext, Object rendererEvents) {
    }

    public void setScalingType(RendererCommon.ScalingType type) {
        scalingType = type;
    }
}
