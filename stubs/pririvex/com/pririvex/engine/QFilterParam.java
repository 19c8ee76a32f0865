// Stand-in for the camera-effect engine (not served): one property value of an effect.
package com.pririvex.engine;

public class QFilterParam {
    public int id;
    public int value;
}
