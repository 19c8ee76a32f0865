// Stand-in for the YouMe voice engine (not served): renderer scaling types.
package com.youme.voiceengine.video;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT
    }
}
