// Stand-in for the camera-effect engine (not served): new parameters (e.g. a QFilterParam) for the effect on a layer.
package com.pririvex.engine;

public class QCamEffectUpdateItem {
    public int type;
    public int ZOrder;
    public Object data;
}
