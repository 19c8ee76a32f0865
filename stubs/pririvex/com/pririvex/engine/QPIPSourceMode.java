// Stand-in for the camera-effect engine (not served): picture-in-picture source mode (only copied by the callers).
package com.pririvex.engine;

public class QPIPSourceMode {
    public QPIPSourceMode(QPIPSourceMode src) {
    }
}
