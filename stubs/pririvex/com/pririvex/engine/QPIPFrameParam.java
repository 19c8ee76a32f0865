// Stand-in for the camera-effect engine (not served): picture-in-picture frame parameters (nothing native to free).
package com.pririvex.engine;

public class QPIPFrameParam {
    public QPIPFrameParam duplicate() {
        return new QPIPFrameParam();
    }

    public void uninit() {
    }
}
